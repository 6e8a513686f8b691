/*
 * Extends the disc with a smaller dark inner disc and a white marker line. The marker sits on the
 * circle of radius size around the center and is rotated by the knob angle. applyValue recomputes
 * the marker point on each value change, and layout sizes the inner disc and the marker from
 * computeSize(0.4f).
 */
package blob.add;

import blob.context.Context;
import blob.color.ColorUtil;
import blob.amn.QuadBatch;
import blob.metrics.Dimens;
import blob.render.Renderer;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

/**
 * A disc with a marker that moves around its edge with the value.
 */
public final class OrbitBall extends Disc {
	private float fillColor;
	private float strokeColor;
	private PolygonRegion markerTexture = context.graphics.shapes().empty;
	private float orbitX;
	private float orbitY;
	private float orbitScale;

	public OrbitBall(Context context) {
		super(context);
		this.fillColor = ColorUtil.pack(0x1a, 0x22, 0x20);
		this.strokeColor = ColorUtil.pack(0xff, 0xff, 0xff);
		this.bounds.x = Dimens.widgetWidth * 1.5f;
		this.bounds.y = Dimens.widgetHeight * 1.5f;
	}

	@Override
	public final void layout() {
		super.layout();
		float cursorSize = computeSize(0.4f);
		// Scale that draws the size-built body at cursor size; a cursor of 16 with a size of 40
		// gives 0.4.
		this.orbitScale = cursorSize / this.size;
		QuadBatch lines = new QuadBatch(1);
		// Line along x of length cursorSize - size, whose thickness is 3.1% of size but never less
		// than 1.5 pixels.
		lines.addLine(0f, 0f, cursorSize - this.size, 0f, Math.max(
				this.size * 0.031f, Dimens.pixel * 1.5f));
		this.markerTexture = lines.build(blob.ui.Widget.batch);
	}

	@Override
	protected final float scaleFactor() {
		return 0.8f;
	}

	@Override
	public final void draw(Renderer batch, float parentAlpha) {
		if (drawHover(batch)) {
			batch.setPackedColor(this.fillColor);
			batch.drawScaled(this.bodyTexture, this.centerX, this.centerY,
					this.orbitScale, this.orbitScale, 0f);

			super.draw(batch, parentAlpha);

			batch.setPackedColor(this.strokeColor);
			batch.drawScaled(this.markerTexture, this.orbitX, this.orbitY, 1f, 1f, this.angle);
		}
	}

	@Override
	public final void applyValue(float value) {
		super.applyValue(value);
		double a = Math.toRadians(this.angle);
		// The angle is in degrees, so an angle of 90 with a size of 40 puts the marker 40 units
		// above the center.
		this.orbitX = this.centerX + ((float) Math.cos(a) * this.size);
		this.orbitY = this.centerY + ((float) Math.sin(a) * this.size);
	}
}
