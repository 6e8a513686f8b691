package blob.scribble;

import java.util.List;

import blob.app.Navigator;
import blob.binding.ChannelBinding;
import blob.channel.ChannelGroup;
import blob.common.Placeholder;
import blob.control.LinkButton;
import blob.data.Value;
import blob.device.Device;
import blob.dialog.InputDialog;
import blob.editor.BusNameField;
import blob.editor.NameEditor;
import blob.highlight.Animation;
import blob.highlight.Animations;
import blob.highlight.BlinkAnimation;
import blob.highlight.Switch;
import blob.icon.IconButton;
import blob.input.ReturnKeyListener;
import blob.layout.Column;
import blob.layout.DockLayout;
import blob.layout.FrameLayout;
import blob.layout.Inset;
import blob.layout.LinearLayout;
import blob.layout.Row;
import blob.menu.Menu;
import blob.menu.MenuDefaults;
import blob.meter.PeakMeter;
import blob.mixer.Mixer;
import blob.mixer.NameStore;
import blob.model.Track;
import blob.node.LayoutNode;
import blob.popup.PagePopup;
import blob.popup.Popup;
import blob.render.Graphics;
import blob.screen.Screen;
import blob.scroll.ScrollView;
import blob.scroll.VerticalScrollView;
import blob.text.Label;
import blob.ui.ClickListener;
import blob.ui.Dimens;
import blob.ui.ItemClickListener;
import blob.values.Descriptor;
import blob.ui.Widget;

public final class ScribbleStrip extends ChannelPage {

	private StripGroup stripGroup;

	public ScribbleStrip(Navigator b, int channel) {
		super(b, 24);
		this.channel = channel;
	}

	@Override
	public int getBackId() {
		return -1;
	}

	@Override
	public void show() {
		reset();

		screen.setTitle("Scribble Strip");
		screen.setSubtitle((String) null);

		if (stripGroup == null) {
			stripGroup = new StripGroup(screen, device);
		}

		stripGroup.refreshRows(channel);
		stripGroup.bindRows();
		screen.setContent(stripGroup);

		stripGroup.focusStrip(channel);
	}

	@Override
	public void buildMenu(Menu menu) {
		MenuDefaults.populate(menu);
	}

	@Override
	public void hide() {
		super.hide();
		if (stripGroup != null) {
			stripGroup.dispose();
			stripGroup = null;
		}
	}



	static final class StripGroup extends Widget implements ReturnKeyListener {

		private final ScrollView scroll;
		private final StripRow[] rows;
		private final Device<?> source;

		public StripGroup(Screen c, Device<?> source) {
			super(c);
			scroll = new VerticalScrollView(c);
			this.source = source;
			List<?> groups = source.mixer.getGroups();
			rows = new StripRow[groups.size()];
			for (int i = 0; i < rows.length; i++) {
				StripRow row = new StripRow(c, (ChannelGroup) groups.get(i), this, source);
				rows[i] = row;
				row.addTo(scroll);
			}
			add(scroll);
		}

		public void refreshRows(int channel) {
			for (int i = 0; i < rows.length; i++) {
				rows[i].activateStrip(channel);
			}
		}

		public void focusStrip(int channel) {
			for (int r = 0; r < rows.length; r++) {
				StripRow row = rows[r];
				for (int s = 0; s < row.strips.length; s++) {
					StripItem strip = row.stripAt(channel);
					if (strip != null) {
						scroll.scrollTo(strip);
						return;
					}
				}
			}
		}

		public void bindRows() {
			for (int i = 0; i < rows.length; i++) {
				rows[i].bindStrips(source);
			}
		}

		@Override
		public void doLayout() {
			boolean s = displayState().compact;
			LinearLayout bundledRows = new Column(0, Dimens.spacing * 2);
			bundledRows.gravity = 1;
			for (int i = 0; i < rows.length; i++) {
				StripRow row = rows[i];
				row.selected = s;
				row.invalidate();
				bundledRows.add(row);
			}
			bundledRows.build().place(posX, posY, width, Integer.MAX_VALUE);

			scroll.setBounds(posX, posY, width, height);
		}

		@Override
		public void returnPressed(int action) {
			action++;
			for (StripRow row : rows) {
				row.triggerStrip(action);
			}
		}
	}

	static final class StripRow extends Widget {

		private final ChannelGroup channel;
		private final Label titleLabel;
		final StripItem[] strips;

		boolean selected;

		public StripRow(Screen c, ChannelGroup channel, StripGroup dispatcher, Device<?> source) {
			super(c);
			this.channel = channel;
			titleLabel = new Label(c, channel.name, 1);
			strips = new StripItem[channel.size];
			for (int i = 0; i < strips.length; i++) {
				StripItem ele = new StripItem(c, dispatcher, source);
				strips[i] = ele;
			}
		}

		public void addTo(ScrollView scroll) {
			scroll.addItem(titleLabel);
			for (StripItem ele : strips) {
				scroll.addItem(ele);
			}
		}

		public void bindStrips(Device<?> source) {
			List<?> bindings = source.getBindings(channel);
			for (int i = 0; i < bindings.size(); i++) {
				strips[i].bindTrack((ChannelBinding) bindings.get(i), source);
			}
		}



		@Override
		public LayoutNode createLayout() {
			float minWidth = Dimens.cellWidth * 4.4f;
			LinearLayout strips;
			// one strip per line when compact and narrow, otherwise two per line
			if (this.selected && width < minWidth * 2f) {
				strips = new Column(0, Dimens.spacing * 2);
				strips.gravity = 1;
				for (int i = 0; i < this.strips.length; i++) {
					StripItem ele = this.strips[i];
					strips.add(ele);
				}
			}
			else {
				strips = new Column(0, Dimens.spacing * 2);
				strips.gravity = 1;
				for (int i = 0; i < this.strips.length; i++) {
					LinearLayout slice = new Row(2, Dimens.spacing * 2);
					StripItem ele = this.strips[i];
					slice.add(ele); i++;
					if (i < this.strips.length) {
						slice.add(this.strips[i]);
					}
					else {
						// odd strip count: fill the free half of the last line
						slice.add(new Placeholder(context, ele));
					}
					slice.build();

					strips.add(slice);
				}
			}
			LinearLayout compositeRow = new Column(0, Dimens.spacing);
			compositeRow.gravity = 1;
			compositeRow.add(titleLabel);
			compositeRow.add(new Inset(strips.build()).build());

			return compositeRow.build();
		}




		public void triggerStrip(int index) {
			StripItem strip = stripAt(index);
			if (strip == null) return;
			strip.infoBox.onClick(0);
		}

		public void activateStrip(int index) {
			StripItem strip = stripAt(index);
			if (strip == null) return;

			strip.startAnimation();
		}

		public StripItem stripAt(int index) {
			if (!channel.contains(index)) return null;

			index -= channel.offset;
			return strips[index];
		}
	}



	public static final class StripItem extends Widget implements ClickListener, ItemClickListener {

		private ChannelBinding trackRef;

		private final PeakMeter fader;
		private final Label nameLabel;
		private final LinkButton levelSlider;
		private final BusNameField iconPanel;
		private final IconButton iconView;
		private final Switch button;
		protected final InputDialog infoBox;

		private Value<Integer> pageId;
		private Value<String> label;
		private Mixer source;

		private Animation animation = Animations.NONE;

		public StripItem(Screen c, ReturnKeyListener outlineDispatcher, Device<?> source) {
			super(c);

			nameLabel = new Label(c, "");
			levelSlider = new LinkButton(c, 0);
			levelSlider.listener = this;
			iconPanel = new BusNameField(c);
			iconView = new IconButton(c, iconPanel, "Icon");
			iconView.mode = 1;
			iconView.listener = this;
			button = new Switch(c);
			infoBox = new InputDialog(c, "");
			infoBox.returnListener = outlineDispatcher;

			fader = new PeakMeter(c, source);
			fader.setThickness(Dimens.thickness * .5f);

			add(button);
			add(nameLabel);
			add(levelSlider);
			add(infoBox);
			add(iconView);
			add(fader);
		}


		public final void bindTrack(ChannelBinding bind, Device<?> source) {

			Track ele = bind.track;

			trackRef = bind;
			pageId  = ele.pageId;
			label   = ele.label;
			this.source = source.mixer;

			infoBox.info = bind.origin.info;
			String label = ele.descriptor.getName();
			infoBox.text = label;
			nameLabel.setText(label);

			iconPanel.bind(this.label);

			levelSlider.setTarget(pageId);
			if (pageId != null) {
				levelSlider.setTarget(pageId);
			}
			else {
				levelSlider.setVisible(false);
			}

			infoBox.setDescriptor(ele.descriptor);

			fader.bind(bind.getMeter());
		}

		public final void bindSource(String text, Descriptor text2, Value<Integer> id, Device<?> source) {
			this.source = source.mixer;
			pageId = id;
			label = null;

			infoBox.text = text;
			nameLabel.setText(text);

			iconPanel.bind((Value<String>) null);

			if (id != null) {
				levelSlider.setTarget(id);
			}
			else {
				levelSlider.setVisible(false);
			}

			infoBox.setDescriptor(text2);

			fader.setVisible(false);
		}




		@Override
		public LayoutNode createLayout() {
			DockLayout stack = new DockLayout(Dimens.spacing);
			LinearLayout left  = new Row(0, Dimens.spacing);
			left.gravity = 1;
			left.add(nameLabel);
			left.add(fader);
			if (levelSlider.isVisible()) left.add(levelSlider);
			if (iconPanel.hasValue()) left.add(iconView);

			stack.dockLeft(left.build());
			stack.center = infoBox;
			stack.build();
			stack.setMinSize(Dimens.cellWidth * 4f, Dimens.cellHeight);

			FrameLayout layout = new FrameLayout(null, button, stack);
			layout.alignment = 1;
			return layout.build();
		}


		@Override
		public void draw(Graphics g, float delta) {
			super.draw(g, delta);

			animation.draw(g, bounds);
		}



		@Override
		public void onClick(int action) {
			if (action == 0) {
				if (pageId == null) return;

				Popup p = new PagePopup(context, pageId);
				p.setTitle(currentLabel());
				p.open();
			}
			else {
				NamePopup p = new NamePopup(context, source.getNameStore());
				p.setTitle(currentLabel());
				p.setName(label);
				p.open();
			}
		}

		private String currentLabel() {
			if (trackRef == null) return nameLabel.getText();

			return this.trackRef.toString();
		}

		public void startAnimation() {
			button.setHighlighted(true);
			animation = new BlinkAnimation(button::setHighlighted, 100L, 3800L);
		}




		@Override
		public void onClick(int action, Object value) {
			ChannelBinding mi = (ChannelBinding) value;

			onClick(action);
		}
	}




	public static final class NamePopup extends Popup implements ClickListener {

		private final NameEditor nameEditor;

		public NamePopup(Screen c, NameStore context) {
			super(c);
			nameEditor = new NameEditor(c, context, this);

			add(nameEditor);
		}

		public void setName(Value<String> label) {
			nameEditor.bind(label);
		}


		@Override
		public void layoutContent(float areaX, float areaY, float maxW, float maxH) {
			nameEditor.setBounds(areaX, areaY, maxW, maxH);
		}

		@Override
		public void onClick(int action) {
			this.close();
		}
	}

}
