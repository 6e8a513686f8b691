/*
 * Draws a stack of equal bars, one per value from a Levels object, and lights each bar whose value
 * is at or below the latest reading from a Signal. setLevels fixes the bar values and optional
 * text labels. layout splits the widget height into rows and places the labels. Each draw
 * refreshes the reading from the source, then paints the bars and labels. Bars are painted only
 * after setSource has given a non-null source, which makes the widget active.
 */
package blob.meter;

import blob.context.Context;
import blob.css.CssDocument;
import blob.format.Format;
import blob.label.Label;
import blob.levels.Levels;
import blob.render.RenderState;
import blob.render.Renderer;
import blob.di.Signal;
import blob.and.TextStyles;
import blob.ui.Widget;

public class BarMeter extends Widget {
	protected final MeterColors colors;
	/**
	 * Kept after setSource(null); only the active flag changes.
	 */
	protected Signal source;
	/**
	 * peakValue is the latest reading, in dB when the source has a unit, and holds its previous
	 * value while no source is set.
	 */
	protected float barHeight, barWidth, peakValue;
	protected float[] values;
	private float gap;
	private int labelInterval;
	private Label[] labels;

	public BarMeter(Context context, Levels levels) {
		this(context, levels, false);
	}

	public BarMeter(Context context, Levels levels, boolean drawScale) {
		super(context);
		this.colors = new MeterColors();
		this.barHeight = 0f;
		this.barWidth = 0f;
		this.peakValue = 0f;
		this.gap = 0f;

		String css = "meter";
		CssDocument.Section section = palette.skin.getSection(css);

		colors.load(section);

		bounds.x = 20;
		bounds.y = -1;

		// With null levels, values stays unset; the Context-only constructor fills it with an
		// empty array afterward.
		if (levels == null) {
			return;
		}

		setLevels(levels, drawScale);
	}

	public BarMeter(Context context) {
		this(context, null);

		values = new float[0];
	}

	public final void setLevels(Levels levels, boolean drawLabels) {
		this.values = levels.getValues();

		// Without labels, the labels array keeps whatever it held before, so layout and draw keep
		// using it.
		if (drawLabels == false) {
			return;
		}

		String[] tags = levels.getLabels();

		if (tags != null) {
			Label[] labels = createLabels(tags.length);

			for (int i = 0; i < labels.length; i++) {
				labels[i].setText(tags[i]);
			}

			this.labels = labels;
			// This is the number of rows per label: 12 values and 4 tags give 3, so a label sits
			// on every third row.
			labelInterval = (int) Math.round(values.length
					/ (double) tags.length);
		} else {
			// Without tags, a label goes on every second row and shows that row's value: 7 values
			// give 3 labels reading values[1], values[3] and values[5].
			int n = 2;

			labelInterval = n;

			Label[] labels = createLabels(values.length / n);

			for (int i = 0; i < labels.length; i++) {
				labels[i].setText(Format
						.format(values[(i << 1) + 1], 0, false));
			}

			this.labels = labels;
		}
	}

	private Label[] createLabels(int n) {
		Label[] result = new Label[n];

		for (int i = 0; i < result.length; i++) {
			Label label = new Label(context, "", 0, 1);
			label.setStyle(TextStyles.barLabel);
			result[i] = label;
		}

		return result;
	}

	public final void setSource(Signal source) {
		if (source != null) {
			this.source = source;
			setActive(true);
		} else {
			setActive(false);
		}
	}

	@Override
	public final void onDetach() {}

	@Override
	public void layout() {
		// Each row takes an equal share of the height, split 80% bar and 20% gap: height 100 with
		// 10 values gives bars of 8 and gaps of 2.
		final float barHeight = this.height / values.length;
		this.gap = barHeight * 0.2f;
		this.barHeight = barHeight * 0.8f;
		this.barWidth = width;

		if (labels != null) {
			final float dy = (this.barHeight + gap) * labelInterval;

			float x = posX;
			// The first label lines up with row labelInterval - 1 and each next one lies
			// labelInterval rows further; with rows of 10 and interval 2, labels start at posY +
			// 10 and step by 20.
			float y = posY + (this.barHeight + gap) * (labelInterval - 1);
			for (int i = 0, iSize = labels.length; i < iSize; i++) {
				labels[i].setBounds(x, y, barWidth, this.barHeight);
				y += dy;
			}
		}
	}

	@Override
	public final void draw(Renderer rnd, float parentAlpha) {
		// The border is drawn before the active check, so it shows even while no source is set.
		if (RenderState.enabled) {
			renderBorder(rnd);
		}

		if (!active) {
			return;
		}

		updatePeak();

		float y = posY;
		float currentValue;

		for (int i = 0; i < values.length; i++) {
			currentValue = values[i];
			// A bar is lit (redOn) when its value is at or below the peak, and unlit otherwise.
			rnd.setPackedColor(peakValue < currentValue ? colors.redOff
					: colors.redOn);
			rnd.drawTexture(batch, posX, y, barWidth, barHeight);
			y += barHeight + gap;
		}

		if (labels != null) {
			for (int i = 0; i < labels.length; i++) {
				labels[i].draw(rnd, parentAlpha);
			}
		}
	}

	protected void updatePeak() {
		Signal source = this.source;

		if (source == null) {
			return;
		}

		float peak = source.getValue();

		if (source.unit != null) {
			peak = source.unit.toDb(peak);
		}

		peakValue = peak;
	}

	@Override
	public final boolean onTouchDown(float x, float y, int pointer) {
		return false;
	}

	@Override
	public final void onTouchDragged(float x, float y) {}

	@Override
	public final void onTouchUp(float x, float y, int pointer) {}
}
