/*
 * Places six dB labels beside a LevelMeter: one at the start of the green range, two in the yellow
 * range and three in the red range. layout derives each label's row and dB value from the meter's
 * ranges and segment counts, and reads the meter's posY, barSize and gap, so label positions
 * follow the meter's current layout. draw only draws the labels.
 */
package blob.meter;

import blob.color.ColorUtil;
import blob.context.Context;
import blob.metrics.Dimens;
import blob.format.Format;
import blob.label.Label;
import blob.levels.Curve;
import blob.render.Renderer;
import blob.and.TextStyles;
import blob.ui.Widget;
import blob.util.Pair;

public final class ScaleLabels extends Widget {
	final LevelMeter<?> meter;
	private final Label[] labels;

	public ScaleLabels(Context context, PeakMeter meter) {
		this(context, meter, "label meter");
	}

	public ScaleLabels(Context context, LevelMeter<?> meter, String css) {
		super(context);

		bounds.y = -1;
		bounds.x = Dimens.unit * 14;

		Label[] labels = new Label[6];
		this.meter = meter;

		// One text color, taken from the skin section named by css, is shared by all six labels.
		final float color = ColorUtil.parse(palette.skin.getSection(css).get("color"));

		for (int i = 0; i < labels.length; i++) {
			Label label = new Label(context, "", 0, 1);
			label.setPackedColor(color);
			label.setStyle(TextStyles.scaleLabel);
			labels[i] = label;
		}

		this.labels = labels;
	}

	@Override
	public final void layout() {
		Pair<Integer, Float>[] arr = new Pair[] {
				// Green and yellow
				makeLabel(meter.greenRange, meter.greenCount, 0f, 0),
				makeLabel(meter.yellowRange, meter.yellowCount, 0.5f,
						meter.greenCount),
				makeLabel(meter.yellowRange, meter.yellowCount, 1f,
						meter.greenCount),

				// Red
				makeLabel(meter.redRange, meter.redCount, 0.2f,
						meter.greenCount + meter.yellowCount),
				makeLabel(meter.redRange, meter.redCount, 0.5f,
						meter.greenCount + meter.yellowCount),
				makeLabel(meter.redRange, meter.redCount, 0.8f,
						meter.greenCount + meter.yellowCount)
		};

		for (int i = 0; i < arr.length; i++) {
			Pair<Integer, Float> pair = arr[i];
			int iY = pair.first;
			// Subtracting half a bar centers the label on the start edge of row iY.
			float y = meter.posY + (iY * (meter.barSize + meter.gap))
					- (meter.barSize * 0.5f);
			Label label = labels[i];
			label.setText(Format.format(pair.second, 0, false));
			label.setBounds(posX, y, width, meter.barSize);
		}
	}

	private static Pair<Integer, Float> makeLabel(Curve.Segment range,
												  int segmentCount, float offset,
												  int intOffset) {
		// offset picks a point through the range: with 10 steps, stepSize 3, high 0, 8 segments
		// and offset 0.5, the step is 5, the label reads -15 dB and sits at row 4 plus intOffset.
		int value = Math.round(range.steps * offset);
		float db = range.high - (range.stepSize * value);
		int iY = Math.round(segmentCount * offset);

		// intOffset moves the row past the segments of the ranges placed before this one.
		return new Pair<>(iY + intOffset, db);
	}

	@Override
	public final void draw(Renderer rnd, float parentAlpha) {
		for (int i = 0; i < labels.length; i++) {
			labels[i].draw(rnd, parentAlpha);
		}
	}

	@Override
	public final boolean onTouchDown(float x, float y, int pointer) {
		return false;
	}

	@Override
	public final void onTouchDragged(float x, float y) {}

	@Override
	public final void onTouchUp(float x, float y, int pointer) {}

	@Override
	public final void onDetach() {}
}
