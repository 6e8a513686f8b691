/*
 * Builds a page that lists each mixer channel group as a titled row of strips, with one strip per
 * channel in the group. Each strip shows a name, a peak meter, optional colour and icon buttons,
 * and an input field. show builds the StripGroup once, blinks the strip for the page's channel,
 * binds each row's strips to the context's bindings for its group, and scrolls that strip into
 * view. hide disposes the group, so the next show rebuilds it. Channel numbers are global, and
 * each row maps them to its own strips by subtracting its group's offset.
 */
package blob.scribble;

import java.util.List;

import blob.app.AppContext;
import blob.binding.ChannelBinding;
import blob.channel.ChannelGroup;
import blob.clock.Clock;
import blob.scale.ScaleControl;
import blob.container.Container;
import blob.container.LayoutContainer;
import blob.context.Context;
import blob.control.LinkButton;
import blob.dialog.Dialog;
import blob.dialog.InputDialog;
import blob.editor.BusNameField;
import blob.editor.NameEditor;
import blob.highlight.Animation;
import blob.highlight.Animations;
import blob.highlight.BlinkAnimation;
import blob.highlight.Switch;
import blob.icon.IconButton;
import blob.input.ReturnListener;
import blob.layout.ColumnLayout;
import blob.layout.DockLayout;
import blob.layout.FrameLayout;
import blob.layout.Inset;
import blob.layout.Layout;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.menu.MenuItem;
import blob.meter.PeakMeter;
import blob.mixer.Mixer;
import blob.mixer.NameStore;
import blob.model.Track;
import blob.popup.PagePopup;
import blob.property.Property;
import blob.render.Renderer;
import blob.scroll.ScrollPane;
import blob.scroll.VerticalScrollPane;
import blob.label.Label;
import blob.ui.ClickListener;
import blob.metrics.Dimens;
import blob.ui.ItemClickListener;
import blob.values.Descriptor;

public final class ScribbleStrip extends ChannelPage {

	/**
	 * Built lazily in show and dropped in hide, so it exists only while the page is shown.
	 */
	private StripGroup stripGroup;

	public ScribbleStrip(Clock b, int channel) {
		super(b, 24);
		// Inherited field that show uses to pick the strip to blink and scroll to.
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

		// Reused across repeated show calls until hide disposes it; rows come from the mixer's
		// groups at construction, so later group changes appear only after a hide.
		if (stripGroup == null) {
			stripGroup = new StripGroup(screen, device);
		}

		// Only rows whose group contains the channel react; for the others stripAt returns null.
		stripGroup.refreshRows(channel);
		stripGroup.bindRows();
		screen.setContent(stripGroup);

		// Scrolls to the matching strip in the first row, in group order, that contains the
		// channel; if no group contains it, the view stays where it is.
		stripGroup.focusStrip(channel);
	}

	@Override
	public void buildMenu(MenuItem menu) {
		MenuItems.populate(menu);
	}

	@Override
	public void hide() {
		super.hide();
		// The null check lets hide run before any show, or twice in a row.
		if (stripGroup != null) {
			stripGroup.dispose();
			stripGroup = null;
		}
	}



	/**
	 * Owns one StripRow per mixer group, all feeding a single vertical scroll pane in group order,
	 * and acts as the return listener for every strip's input field.
	 */
	static final class StripGroup extends Container implements ReturnListener {

		private final ScrollPane scroll;
		private final StripRow[] rows;
		private final AppContext<?> source;

		public StripGroup(Context c, AppContext<?> source) {
			super(c);
			scroll = new VerticalScrollPane(c);
			this.source = source;
			List<?> groups = source.mixer.getGroups();
			// The row count is fixed here, so the group list is read only once per StripGroup.
			rows = new StripRow[groups.size()];
			for (int i = 0; i < rows.length; i++) {
				StripRow row = new StripRow(c, (ChannelGroup) groups.get(i), this, source);
				rows[i] = row;
				// Each row adds its title and then its strips, so the pane holds title, strips,
				// next title, and so on.
				row.addTo(scroll);
			}
			addChild(scroll);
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
						scroll.scrollToActor(strip);
						return;
					}
				}
			}
		}

		/**
		 * Rebinds every row from the context's current bindings for its group; show calls this
		 * each time the page appears.
		 */
		public void bindRows() {
			for (int i = 0; i < rows.length; i++) {
				rows[i].bindStrips(source);
			}
		}

		@Override
		public void layout() {
			// The compact flag is pushed into each row before its layout is rebuilt, because
			// StripRow.buildLayout reads it to choose one or two strips per line.
			boolean s = displayState().compact;
			LayoutBuilder bundledRows = new ColumnLayout(0, Dimens.spacing * 2);
			bundledRows.alignment = 1;
			for (int i = 0; i < rows.length; i++) {
				StripRow row = rows[i];
				row.compact = s;
				row.invalidate();
				bundledRows.add(row);
			}
			// Rows get unbounded height so each takes its full measured height; the scroll pane
			// itself gets only the group's own bounds.
			bundledRows.build().place(posX, posY, width, Integer.MAX_VALUE);

			scroll.setBounds(posX, posY, width, height);
		}

		@Override
		public void returnPressed(int action) {
			// The action is raised by one and offered to every row; only a row whose group
			// contains that number clicks the matching strip's input field. Example: action 3
			// becomes 4, and a row with offset 4 clicks its strips[0].
			action++;
			for (StripRow row : rows) {
				row.triggerStrip(action);
			}
		}
	}

	/**
	 * A group title plus one StripItem per channel in the group.
	 */
	static final class StripRow extends LayoutContainer {

		private final ChannelGroup channel;
		private final Label titleLabel;
		final StripItem[] strips;

		/**
		 * Set by StripGroup.layout before each rebuild; read by buildLayout.
		 */
		boolean compact;

		public StripRow(Context c, ChannelGroup channel, StripGroup dispatcher, AppContext<?> source) {
			super(c);
			this.channel = channel;
			titleLabel = new Label(c, channel.name, 1);
			strips = new StripItem[channel.size];
			for (int i = 0; i < strips.length; i++) {
				StripItem ele = new StripItem(c, dispatcher, source);
				strips[i] = ele;
			}
		}

		public void addTo(ScrollPane scroll) {
			scroll.addItem(titleLabel);
			for (StripItem ele : strips) {
				scroll.addItem(ele);
			}
		}

		/**
		 * Binding i goes to strip i, so the list must follow the group's channel order and hold no
		 * more than channel.size entries; strips past the end of the list keep their earlier
		 * binding.
		 */
		public void bindStrips(AppContext<?> source) {
			List<?> bindings = source.getBindings(channel);
			for (int i = 0; i < bindings.size(); i++) {
				strips[i].bindTrack((ChannelBinding) bindings.get(i), source);
			}
		}



		@Override
		public Layout buildLayout() {
			// The single-column form is used only when the row is compact and narrower than two
			// strips of 4.4 unit widths each. Example: with a unit width of 50, minWidth is 220,
			// so a compact row under 440 wide stacks the strips one per line.
			float minWidth = Dimens.unitWidth * 4.4f;
			LayoutBuilder strips;
			// one strip per line when compact and narrow, otherwise two per line
			if (this.compact && width < minWidth * 2f) {
				strips = new ColumnLayout(0, Dimens.spacing * 2);
				strips.alignment = 1;
				for (int i = 0; i < this.strips.length; i++) {
					StripItem ele = this.strips[i];
					strips.add(ele);
				}
			}
			else {
				strips = new ColumnLayout(0, Dimens.spacing * 2);
				strips.alignment = 1;
				for (int i = 0; i < this.strips.length; i++) {
					LayoutBuilder slice = new RowLayout(2, Dimens.spacing * 2);
					StripItem ele = this.strips[i];
					// This extra step and the loop's own step consume strips in pairs: with 5
					// strips the lines hold 0 and 1, 2 and 3, then 4 with a filler.
					slice.add(ele); i++;
					if (i < this.strips.length) {
						slice.add(this.strips[i]);
					}
					else {
						// odd strip count: fill the free half of the last line
						slice.add(new ScaleControl(context, ele));
					}
					slice.build();

					strips.add(slice);
				}
			}
			LayoutBuilder compositeRow = new ColumnLayout(0, Dimens.spacing);
			compositeRow.alignment = 1;
			compositeRow.add(titleLabel);
			// Title above, strips below inside an inset.
			compositeRow.add(new Inset(strips.build()).build());

			return compositeRow.build();
		}




		/**
		 * Clicks the input field, with action 0, of the strip at a global channel number; rows
		 * that do not contain it ignore the call.
		 */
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

		/**
		 * Maps a global channel number to an array index by subtracting the group's offset,
		 * returning null when the group does not contain it. Example: offset 8 and index 10 give
		 * strips[2].
		 */
		public StripItem stripAt(int index) {
			if (!channel.contains(index)) return null;

			index -= channel.offset;
			return strips[index];
		}
	}



	/**
	 * One channel strip, bound to a track binding through bindTrack or to a plain name and
	 * descriptor through bindSource. onClick with action 0 opens a page popup for the colour
	 * property; any other action opens a name popup on the label property.
	 */
	public static final class StripItem extends LayoutContainer implements ClickListener, ItemClickListener {

		/**
		 * Null until bindTrack runs; while it is null, currentLabel falls back to the name label
		 * text.
		 */
		private ChannelBinding trackRef;

		private final PeakMeter meter;
		private final Label nameLabel;
		private final LinkButton colourButton;
		private final BusNameField iconPanel;
		private final IconButton iconView;
		private final Switch button;
		protected final InputDialog infoBox;

		/**
		 * Set by the bind methods. colour and label may be null; source must be set before any
		 * non-zero click, because the name popup reads its name store.
		 */
		private Property<Integer> colour;
		private Property<String> label;
		private Mixer source;

		/**
		 * Starts as NONE so draw can call it before any blink has begun.
		 */
		private Animation animation = Animations.NONE;

		public StripItem(Context c, ReturnListener outlineDispatcher, AppContext<?> source) {
			super(c);

			nameLabel = new Label(c, "");
			colourButton = new LinkButton(c, 0);
			colourButton.listener = this;
			iconPanel = new BusNameField(c);
			iconView = new IconButton(c, iconPanel, "Icon");
			iconView.mode = 1;
			iconView.listener = this;
			button = new Switch(c);
			infoBox = new InputDialog(c, "");
			// Return in this field goes to the shared StripGroup, which hands the next channel
			// number to all rows.
			infoBox.returnListener = outlineDispatcher;

			meter = new PeakMeter(c, source);
			meter.setBoundsX(Dimens.knobThickness * .5f);

			addChild(button);
			addChild(nameLabel);
			addChild(colourButton);
			addChild(infoBox);
			addChild(iconView);
			addChild(meter);
		}


		public final void bindTrack(ChannelBinding bind, AppContext<?> source) {

			Track ele = bind.track;

			trackRef = bind;
			colour  = ele.pageId;
			label   = ele.label;
			this.source = source.mixer;

			infoBox.buttonId = bind.origin.info;
			// This local String shadows the label property field, which is why the icon panel
			// below binds this.label.
			String label = ele.descriptor.getName();
			infoBox.text = label;
			nameLabel.setText(label);

			iconPanel.bind(this.label);

			colourButton.setTarget(colour);
			if (colour != null) {
				colourButton.setTarget(colour);
			}
			else {
				// With no colour property the button is hidden, and buildLayout then leaves it out
				// of the row.
				colourButton.setVisible(false);
			}

			infoBox.setDescriptor(ele.descriptor);

			meter.setSource(bind.getMeter());
		}

		/**
		 * Binds a name, a descriptor and an optional colour without a track. label is cleared, so
		 * the icon panel is unbound and name edits get a null property, and the meter is hidden;
		 * trackRef is left unchanged.
		 */
		public final void bindSource(String text, Descriptor descriptor, Property<Integer> colour, AppContext<?> source) {
			this.source = source.mixer;
			this.colour = colour;
			label = null;

			infoBox.text = text;
			nameLabel.setText(text);

			iconPanel.bind((Property<String>) null);

			if (colour != null) {
				colourButton.setTarget(colour);
			}
			else {
				colourButton.setVisible(false);
			}

			infoBox.setDescriptor(descriptor);

			meter.setVisible(false);
		}




		@Override
		public Layout buildLayout() {
			// Visibility and the icon value are read when the layout is built, so a rebound strip
			// needs a new layout before a hidden colour button or a changed icon takes effect.
			DockLayout stack = new DockLayout(Dimens.spacing);
			LayoutBuilder left  = new RowLayout(0, Dimens.spacing);
			left.alignment = 1;
			left.add(nameLabel);
			left.add(meter);
			if (colourButton.isVisible()) left.add(colourButton);
			if (iconPanel.hasValue()) left.add(iconView);

			stack.dockLeft(left.build());
			stack.center = infoBox;
			stack.build();
			// Minimum size is four unit widths by one unit height.
			stack.setMinSize(Dimens.unitWidth * 4f, Dimens.unitHeight);

			FrameLayout layout = new FrameLayout(null, button, stack);
			layout.alignment = 1;
			return layout.build();
		}


		@Override
		public void draw(Renderer g, float delta) {
			super.draw(g, delta);

			// Drawn after the children, within the strip's bounds.
			animation.draw(g, bounds);
		}



		@Override
		public void onClick(int action) {
			if (action == 0) {
				// Without a colour property there is nothing to edit, so action 0 does nothing.
				if (colour == null) return;

				Dialog p = new PagePopup(context, colour);
				p.setTitle(currentLabel());
				p.show();
			}
			else {
				NamePopup p = new NamePopup(context, source.getNameStore());
				p.setTitle(currentLabel());
				p.setName(label);
				p.show();
			}
		}

		/**
		 * Prefers the track binding's string form; without a binding it uses the shown name.
		 */
		private String currentLabel() {
			if (trackRef == null) return nameLabel.getText();

			return this.trackRef.toString();
		}

		public void startAnimation() {
			button.setHighlighted(true);
			// The highlight goes on at once, and then BlinkAnimation drives setHighlighted through
			// the method reference with the values 100 and 3800; this replaces any earlier
			// animation.
			animation = new BlinkAnimation(button::setHighlighted, 100L, 3800L);
		}




		@Override
		public void onClick(int action, Object value) {

			// Item clicks ignore the value and behave like a plain click with the same action.
			onClick(action);
		}
	}




	/**
	 * Dialog holding a single name editor that fills the whole content area; the popup is the
	 * editor's click listener, and any click closes it.
	 */
	public static final class NamePopup extends Dialog implements ClickListener {

		private final NameEditor nameEditor;

		public NamePopup(Context c, NameStore nameStore) {
			super(c);
			nameEditor = new NameEditor(c, nameStore, this);

			addWidget(nameEditor);
		}

		/**
		 * Call after construction and before show; the property may be null when the strip came
		 * from bindSource.
		 */
		public void setName(Property<String> label) {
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
