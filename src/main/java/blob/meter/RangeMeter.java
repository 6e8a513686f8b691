/*
 * Fills a vertical bar in proportion to a signal's reading, mapped linearly from the first to the
 * last value of a Levels curve. Each draw reads the source, converts it to dB when it has a unit,
 * and splits the widget height into a lit part from posY and an unlit part after it. Nothing is
 * drawn until setSource has made the widget active.
 */
package blob.meter;

import blob.context.Context;
import blob.geom.Rect;
import blob.levels.Levels;
import blob.render.Renderer;
import blob.di.Signal;
import blob.ui.Widget;

public final class RangeMeter extends Widget {
	private final Rect fillBox = new Rect(), markerBox = new Rect();
	private final MeterColors colors = new MeterColors();

	private final float minDb, rangeDb;

	protected Signal source;

	public RangeMeter(Context context, Levels curve) {
		super(context);

		float lo, range;

		float[] values = curve.getValues();

		// The curve needs at least one value; its first and last entries bound the scale.
		lo = values[0];
		range = values[values.length - 1] - lo;
		this.minDb = lo;
		this.rangeDb = range;

		colors.load(palette.skin.getSection("meter"));
	}

	public final void setSource(Signal source) {
		if (source != null) {
			setActive(true);
			this.source = source;
		} else {
			setActive(false);
		}
	}

	@Override
	public final void onDetach() {
		// Only the source is cleared, so a still-active widget keeps drawing its last boxes.
		source = null;
	}

	@Override
	public final void layout() {
		this.fillBox.x = posX;
		this.fillBox.y = posY;
		this.fillBox.width = width;
		this.fillBox.height = height;

		this.markerBox.x = fillBox.x;
		this.markerBox.width = fillBox.width;
		this.markerBox.y = posY;
		// There is no lit part until the first draw computes one.
		this.markerBox.height = 0f;
	}

	@Override
	public final void draw(Renderer batch, float parentAlpha) {
		if (!active) {
			return;
		}

		updateFill();

		batch.setPackedColor(colors.redOff);
		batch.drawTexture(this.batch, fillBox.x, fillBox.y, fillBox.width,
				fillBox.height);

		batch.setPackedColor(colors.redOn);
		batch.drawTexture(this.batch, markerBox.x, markerBox.y,
				markerBox.width, markerBox.height);
	}

	@Override
	public final boolean onTouchDown(float x, float y, int pointer) {
		return false;
	}

	@Override
	public final void onTouchDragged(float x, float y) {}

	@Override
	public final void onTouchUp(float x, float y, int pointer) {}

	private void updateFill() {
		Signal source = this.source;

		if (source == null) {
			return;
		}

		float value = source.getValue();

		if (source.unit != null) {
			value = source.unit.toDb(value);
		}

		// For a curve of -60..0 and a reading of -15, fill is 0.75; with height 200 the lit part
		// covers 150 from posY and the unlit 50 follows.
		float fill = (value - minDb) / rangeDb;
		// Readings outside the curve pin the bar to empty or full.
		fill = Math.min(1f, Math.max(0f, fill));

		float offset = fill * height;

		markerBox.height = offset;
		fillBox.y = posY + (offset);
		fillBox.height = height - offset;
	}
}
