/*
 * Shows the talkback setup: a global destination link, a source selector, talk controls, an input
 * picker, and a view of the selected source. show goes back when the device has no talkback
 * service; otherwise it builds the panel once, and hide disposes it. Choosing a source changes
 * selectedIndex, whose listener posts a task that swaps in a new TalkbackChannel and invalidates
 * the panel. layoutContent does nothing until that first channel exists.
 */
package blob.scribble;

import java.util.ArrayList;
import java.util.List;

import blob.clock.Clock;
import blob.audio.Talkback;
import blob.common.Divider;
import blob.options.Option;
import blob.common.Selector;
import blob.config.Config;
import blob.context.Context;
import blob.control.DestinationControl;
import blob.control.LevelControl;
import blob.control.ValueControl;
import blob.property.Property;
import blob.property.ValueListener;
import blob.app.AppContext;
import blob.device.Keys;
import blob.editor.Inputs;
import blob.group.ExpandableSection;
import blob.highlight.Switch;
import blob.item.Item;
import blob.layout.Inset;
import blob.layout.ColumnLayout;
import blob.layout.DockLayout;
import blob.layout.FrameLayout;
import blob.layout.LayoutBuilder;
import blob.layout.Overlay;
import blob.layout.RowLayout;
import blob.link.NodeLink;
import blob.meter.PeakMeter;
import blob.model.Params;
import blob.layout.Layout;
import blob.container.Container;
import blob.panel.ContentPanel;
import blob.routing.Destination;
import blob.scroll.VerticalScrollPane;
import blob.section.Section;
import blob.task.Task;
import blob.theme.UiTheme;
import blob.toggle.ToggleButton;
import blob.tree.Node;
import blob.tree.ParamNode;
import blob.metrics.Dimens;

public final class TalkbackPage extends ChannelPage {

	private TalkbackPanel talkback;

	public TalkbackPage(Clock b) {
		super(b, 73);
	}

	@Override
	public void show() {
		screen.setTitle("Mixer Setup");
		screen.setSubtitle("Talkback");

		Talkback service = device.services.get(Keys.TalkbackKey.SERVICE);

		// With no talkback service the page goes back instead of showing an empty panel.
		if (service == null) {
			screen.back();
			return;
		}

		if (talkback == null) {
			talkback = new TalkbackPanel(screen, service, device);
		}

		screen.setContent(talkback);
	}

	@Override
	public void hide() {
		if (talkback != null) {
			talkback.dispose();
			talkback = null;
		}
	}



	/**
	 * Holds the controls shared by all sources plus one TalkbackChannel for the selected source,
	 * and listens to selectedIndex to replace that channel.
	 */
	static final class TalkbackPanel extends ContentPanel implements ValueListener<Integer> {

		private TalkbackChannel channel;

		private final Inputs.Picker inputPicker;
		private final Section talkSection;
		private final Section sourceSection;
		private final Selector selector;
		private final NodeLink globalDest;
		private final Divider talkSlider;
		private final Divider sourceSlider;
		private final Property<Integer> selectedIndex;

		private final Talkback.Source[] sources;
		private final AppContext<?> device;

		TalkbackPanel(Context c, Talkback talkback, AppContext<?> device) {
			super(c);

			this.talkSection = new Section(c, "Talk");
			this.sourceSection = new Section(c, "Source");
			this.talkSlider = new Divider(c);
			this.sourceSlider = new Divider(c);
			this.inputPicker = new Inputs.Picker(c);
			// Starts at source 0, so the first source's channel is requested at construction.
			this.selectedIndex = new Property<>(0);
			this.device = device;

			VerticalScrollPane pane = new VerticalScrollPane(c);
			margins.setSize(pane.pad);

			this.globalDest = new NodeLink(c, talkback, "Global");
			this.sources = talkback.getSources();

			Option[] sourceOptions = new Option[sources.length];
			for (int i = 0; i < sources.length; i++) {
				Talkback.Source source = sources[i];

				String name = source.getInfo().getName();

				sourceOptions[i] = new Option(i, name);

				// Only sources with a TALK parameter get a slider in the talk section, titled with
				// the source's name.
				Property<?> talk = source.get(Keys.TalkbackKey.Param.TALK);
				if (talk != null) {
					ValueControl tkSlider = new ValueControl(c, name);
					tkSlider.bind(talk);

					talkSection.add(tkSlider);
				}
			}
			this.selector = new Selector(c, sourceOptions);
			// With fewer than two sources there is nothing to choose, so the selector is hidden
			// and layoutContent leaves it out of the dock.
			if (sources.length < 2) {
				selector.setVisible(false);
			}


			selector.bind(selectedIndex);

			add(globalDest);
			add(selector);
			add(talkSection);
			add(talkSlider);
			add(sourceSlider);
			sourceSection.add(inputPicker);
			add(sourceSection);

			selectedIndex.addListener(this);
			// The first channel is requested directly here; later ones come through dataChanged.
			selectSource(selectedIndex.get());

			Config cfg = talkback.getConfig();
			UiTheme skin = talkback.getSkin();
			inputPicker.bind(cfg, device.getMeters().getSource(), device, skin);
		}



		@Override
		public void layoutContent(float areaX, float areaY, float maxWidth, float maxHeight) {
			if (channel == null) return; // the source's view comes on the render task (selectSource), which lays the panel out again
			LayoutBuilder sideRow = new ColumnLayout(0, Dimens.spacing);
			if (this.globalDest.isVisible()) sideRow.add(this.globalDest);
			sideRow.add(this.talkSection);

			LayoutBuilder talkStack = new RowLayout(0, Dimens.spacing);
			talkStack.alignment = 1;
			talkStack.add(sideRow.build());
			talkSlider.setHeight(maxHeight);
			talkStack.add(this.talkSlider);

			DockLayout inputCol = new DockLayout(Dimens.spacing * 2);
			inputCol.dockLeft(talkStack.build());

			LayoutBuilder sliders = new RowLayout(0, Dimens.spacing);
			sliders.alignment = 1;
			sliders.add(this.sourceSlider);
			// On every layout the source section's visibility follows the input picker's
			// visibility.
			sourceSection.setVisible(inputPicker.isVisible());
			if (sourceSection.isVisible()) sliders.add(this.sourceSection);
			sourceSlider.setHeight(maxHeight);
			inputCol.dockRight(sliders.build());

			DockLayout layout = new DockLayout(Dimens.spacing);
			if (selector.isVisible()) layout.dockTop(selector);

			channel.setPosition(-1, -1);
			layout.center = new Inset(channel).build();
			inputCol.center = layout.build();

			inputCol.place(areaX, areaY, maxWidth, maxHeight);
			inputCol.place(areaX, areaY, maxWidth, maxHeight);
		}


		/**
		 * Removes the old channel view, builds one for the chosen source and adds it. invalidate
		 * is requested only when the panel already has a width, that is after it has been laid out
		 * once.
		 */
		private void selectSource(Integer selectedIndex) {
			// swap the channel view on the UI task
			new Task(() -> {

				if (channel != null) {
					remove(channel);
				}

				Talkback.Source source = sources[selectedIndex];
				channel = new TalkbackChannel(context, source, device);
				add(channel);

				if (width > 0) {
					invalidate();
				}
			}).post();
		}

		/**
		 * Fired when selectedIndex changes; owner is ignored.
		 */
		@Override
		public void dataChanged(Integer index, Object owner) {
			selectSource(index);
		}


	}





	/**
	 * View of one talkback source: a switch overlaid on the preamp section and links to the
	 * source's visible child parameters, with the destination list filling the centre. layout
	 * stores the width it used and the height it needs in bounds, which start at -1 until then.
	 */
	static final class TalkbackChannel extends Container {

		final Switch fader;
		final Talkback.Source source;
		final PreampSection preamp;
		final List<NodeLink> destinations = new ArrayList<>();
		final DestinationList destList;

		public TalkbackChannel(Context c, Talkback.Source source, AppContext<?> device) {
			super(c);
			fader = new Switch(c);
			destList = new DestinationList(c);
			this.source = source;
			preamp = new PreampSection(c, device);

			addChild(fader);
			addChild(preamp);

			preamp.bindSource(source.getParam("preamp"), source);

			addChild(destList);

			for (ParamNode d : source.getChildren()) {
				// Hidden parameters and the preamp and dest children are skipped, because
				// PreampSection and DestinationList show those.
				if (!d.getInfo().isHidden() && !d.getKey().equals("preamp") && !d.getKey().equals("dest")) {
					NodeLink destLink = new NodeLink(c, d, d.getInfo().getName());
					addChild(destLink);
					destinations.add(destLink);
				}
			}

			destList.populate(source, device);

			bounds.x = -1;
			bounds.y = -1;
		}

		@Override
		protected void layout() {
			RowLayout left = new RowLayout(0, Dimens.spacing);
			left.alignment = 1;
			if (preamp.isVisible()) left.add(preamp);
			for (NodeLink d : destinations) {
				left.add(d);
			}
			DockLayout ele = new DockLayout(Dimens.spacing);
			ele.alignment = 1;
			ele.padding = Dimens.unitWidth;
			ele.dockLeft(left.build());
			ele.center = destList;

			// Width is capped at the left row's measured width plus 14 spacings and 9.6 unit
			// widths, or the available width if that is smaller. Example: a row of 200, spacing 4
			// and unit width 50 give 200 + 56 + 480 = 736.
			float w = Math.min(width, left.measure().x + Dimens.spacing * 14f + Dimens.unitWidth * 8f * 1.2f);
			new Overlay(new Inset(ele.build()).build(), fader).build().place(posX, posY, w, height);

			// second pass gives the height for the clamped width
			ele.reset();

			LayoutBuilder row = new Overlay(new Inset(ele.build()).build(), fader);
			// Height is the overlay's measured height plus two spacings; width is the clamped w.
			bounds.y = row.measure().y + Dimens.spacing * 2;
			bounds.x = w;
		}
	}



	/**
	 * Section with a level control and a mute toggle stacked beside a peak meter; bindSource hides
	 * the whole section when none of them is visible.
	 */
	static final class PreampSection extends Section {

		private final ValueControl preampDisplay;
		private final ToggleButton muteToggle;
		private final PeakMeter levelMeter;

		public PreampSection(Context c, AppContext<?> device) {
			super(c, "Preamp");

			preampDisplay = new LevelControl(c);
			muteToggle = new ToggleButton(c);
			levelMeter = new PeakMeter(c, device);
			levelMeter.setLength(Dimens.unitHeight * 2);

			add(levelMeter);
			add(preampDisplay);
			add(muteToggle);
		}


		public void bindSource(ParamNode preamp, Talkback.Source source) {
			muteToggle.setVisible(false);
			levelMeter.setSource(source.getMeter());

			// Without a preamp node the level and mute controls stay unbound.
			if (preamp != null) {
				preampDisplay.bind(preamp.get(Params.LEVEL));
				muteToggle.bind(preamp.get(Params.ENABLED));
			}

			// The section stays visible only if the meter or the toggle is visible after binding.
			setVisible(levelMeter.isVisible() || muteToggle.isVisible());
		}



		@Override
		public Layout createLayout() {
			LayoutBuilder stack = new RowLayout(0, Dimens.spacing);
			LayoutBuilder content = new ColumnLayout(0, Dimens.spacing);
			content.add(preampDisplay);
			content.add(muteToggle);
			stack.add(content.build());
			stack.add(levelMeter);
			return new FrameLayout(header, headerControl, stack.build()).build();
		}
	}



	/**
	 * Expandable Destination section with one DestinationControl per source destination inside its
	 * own scroll pane.
	 */
	static final class DestinationList extends ExpandableSection {

		final List<DestinationControl> destinations = new ArrayList<>();

		public DestinationList(Context c) {
			super(c, "Destination", true);
			this.list = new VerticalScrollPane(c);
			add(list);
		}

		public void populate(Talkback.Source source, AppContext<?> device) {
			Node destName = source.getNode("dest");

			List<?> dests = source.getDestinations();
			for (int i = 0; i < dests.size(); i++) {
				DestinationControl prefNode = new DestinationControl(context, device);
				prefNode.setDestination((Destination) dests.get(i));
				// Destination i is paired with child i of the dest node, so that node must exist
				// and have at least as many children as there are destinations, in the same order.
				prefNode.bind(((ParamNode) destName.getChildren().get(i)).getValue());
				destinations.add(prefNode);
				list.addItem(prefNode);
			}
		}

		@Override
		public List<? extends Item> getItems() {
			// Returns the live list, which populate fills.
			return destinations;
		}

	}

}
