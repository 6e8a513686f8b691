/*
 * Builds the editor view for a pitch-correction effect slot. The constructor registers each
 * control as a child, applyEffect binds the controls to named properties of the given slot, and
 * buildRoot arranges them into columns under a switch-headed box. The nested ScalePanel shows one
 * label and one button per entry of VocalTunerPage.NOTE_NAMES. Its applyNotes binds the labels to
 * the rows of the slot's "notes" table, and a button click steps that row's value to the next
 * option. applyNotes has to run before any click, because onClick reads the list it fills.
 */
package blob.editors;

import blob.adapters.BeanAdapter;
import blob.context.Context;
import blob.ui.ClickListener;
import blob.metrics.Dimens;
import blob.property.Property;
import blob.buttons.Button;
import blob.buttons.NoteButton;
import blob.container.Container;
import blob.knob.ArcKnob;
import blob.effects.EffectView;
import blob.and.TextStyles;
import blob.input.InputHandler;
import blob.knob.Knob;
import blob.label.Label;
import blob.layout.ColumnLayout;
import blob.layout.LabeledBox;
import blob.layout.RowLayout;
import blob.param.OptionParam;
import blob.rack.ParamContext;
import blob.app.AppContext;
import blob.equalizer2.Slot;
import blob.acn.Switch;
import blob.tree.ParamRow;
import blob.tree.ParamTable;
import blob.tuner.VocalTunerPage;

import java.util.ArrayList;
import java.util.List;

public final class PitchPanel extends EffectView {
	private final Button bypassButton = new Button(context, "Bypass");
	private final Button globalKeyButton = new Button(context, "Global Key");
	private final Label nameLabel = new Label(context, "");
	private final Switch box = new Switch(context);
	private final Knob keyKnob = new Knob(context);
	private final Knob scaleKnob = new Knob(context);
	private final Switch scaleBox = new Switch(context);
	private final ArcKnob refPitchDial = new ArcKnob(context);
	private final ArcKnob speedDial = new ArcKnob(context);
	private final ArcKnob timeToleranceDial = new ArcKnob(context);
	private final ArcKnob pitchToleranceDial = new ArcKnob(context);
	private final ScalePanel notesPanel = new ScalePanel(context);

	public PitchPanel(Context context) {
		super(context);

		addChild(this.box);
		addChild(this.scaleBox);
		addChild(this.bypassButton);
		addChild(this.globalKeyButton);
		addChild(this.nameLabel);
		addChild(this.keyKnob);
		addChild(this.scaleKnob);
		addChild(this.refPitchDial);
		addChild(this.speedDial);
		addChild(this.timeToleranceDial);
		addChild(this.pitchToleranceDial);
		addChild(this.notesPanel);
	}

	@Override
	public final void applyEffect(Slot<?> el, ParamContext ctx, int slot, AppContext<?> app) {
		this.nameLabel.setText(el.getName());
		this.speedDial.bindValue(el.findProperty("speed"));
		this.timeToleranceDial.bindValue(el.findProperty("tTol"));
		this.pitchToleranceDial.bindValue(el.findProperty("pTol"));
		this.refPitchDial.bindValue(el.findProperty("refP"));
		this.keyKnob.bindValue(el.findProperty("key"));
		this.scaleKnob.bindValue(el.findProperty("scale"));
		this.globalKeyButton.bindValue(el.findProperty("gk"));
		this.bypassButton.bindValue(el.findProperty("bypass"));
		this.notesPanel.applyNotes(el.getList("notes"));
	}

	@Override
	public final InputHandler buildRoot() {
		float unit = Dimens.unit;
		RowLayout root = new RowLayout(0, unit * 5.0F);
		ColumnLayout leftCol = new ColumnLayout(0, unit);
		leftCol.add(this.globalKeyButton);
		leftCol.add(this.bypassButton);
		root.add(leftCol.build());
		ColumnLayout middle = new ColumnLayout(0, unit);
		RowLayout scaleRow = new RowLayout(0, unit);
		scaleRow.add(this.keyKnob);
		scaleRow.add(this.scaleKnob);
		middle.add(new LabeledBox(null, this.scaleBox, scaleRow.build()).build());
		middle.add(this.refPitchDial);
		root.add(middle.build());
		ColumnLayout rightCol = new ColumnLayout(0, unit);
		rightCol.add(this.speedDial);
		rightCol.add(this.timeToleranceDial);
		rightCol.add(this.pitchToleranceDial);
		root.add(rightCol.build());
		ColumnLayout cl = new ColumnLayout(2, unit);
		cl.add(root.build());
		cl.add(this.notesPanel);
		return new LabeledBox(null, this.box, cl.build()).build();
	}

	/**
	 * Note selector with one label and one button per note name. Button i edits row i of the table
	 * passed to applyNotes.
	 */
	public static final class ScalePanel extends Container implements ClickListener {
		private final Label[] noteLabels = new Label[VocalTunerPage.NOTE_NAMES.length];
		private final NoteButton[] noteButtons = new NoteButton[VocalTunerPage.NOTE_NAMES.length];
		/**
		 * Filled by applyNotes in table-row order, so entry i is the property that button i
		 * cycles.
		 */
		private final List<Property<Integer>> noteValues = new ArrayList<>();

		public ScalePanel(Context context) {
			super(context);

			for (int i = 0; i < this.noteLabels.length; i++) {
				Label label = new Label(context, "", 0, 1);
				label.setStyle(TextStyles.SIZE_M);
				addChild(label);
				this.noteLabels[i] = label;
				this.noteButtons[i] = new NoteButton(context, VocalTunerPage.NOTE_NAMES[i], i);
				// Routes every button's click to onClick, with the index i given to that
				// NoteButton.
				this.noteButtons[i].listener = this;
				addChild(this.noteButtons[i]);
			}
		}

		/**
		 * Expects no more rows than NOTE_NAMES has entries, because row i binds label i.
		 */
		public final void applyNotes(ParamTable table) {
			int i = 0;
			// Cleared first so that applying another slot replaces the old properties instead of
			// appending, which keeps the indexes aligned with the buttons.
			this.noteValues.clear();
			for (ParamRow row : table.getRows()) {
				Property note = row.getValueParam();
				this.noteValues.add(note);
				this.noteLabels[i].bind(new BeanAdapter(note));
				i++;
			}
		}

		@Override
		public final InputHandler buildLayout() {
			float unit = Dimens.unit;
			float smallUnit = Dimens.small;
			RowLayout root = new RowLayout(2, unit);
			for (int i = 0; i < this.noteButtons.length; i++) {
				ColumnLayout cl = new ColumnLayout(0, unit);
				Label label = this.noteLabels[i];
				label.setBoundsY(smallUnit * 40.0F);
				cl.add(label);
				NoteButton button = this.noteButtons[i];
				button.setSize(smallUnit * 40.0F, smallUnit * 70.0F);
				cl.add(button);
				root.add(cl.build());
			}
			return root.build();
		}

		@Override
		public final void onClick(int i) {
			Property<Integer> note = this.noteValues.get(i);
			OptionParam p = note.getParam();
			// advance to the next option, wrapping around after the last one
			int nextIndex = (int) p.indexOf(note.getValue().intValue()) + 1;
			// For example, with three options and the current value at index 2, nextIndex becomes
			// 3, which is not below the length 3, so it resets to 0.
			if (nextIndex >= p.getOptions().length)
				nextIndex = 0;
			// Turns the chosen option back into its integer value and passes this panel as the
			// change source.
			note.setValue(Integer.valueOf((int) p.toValue(p.getOption(nextIndex))), this);
		}
	}
}
