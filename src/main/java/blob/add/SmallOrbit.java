/*
 * Draws the disc, then a dark dot that is the body texture at 10% scale, placed at 70% of size
 * from the center along the knob angle, which applyValue recomputes on each value change.
 */
package blob.add;

import blob.context.Context;
import blob.render.Renderer;

/**
 * A {@link Disc} with a small dot on its radius line.
 */
public final class SmallOrbit extends Disc {
	private float orbitX;
	private float orbitY;

	public SmallOrbit(Context context) {
		super(context);
	}

	@Override
	public final void draw(Renderer batch, float parentAlpha) {
		if (drawHover(batch)) {
			super.draw(batch, parentAlpha);
			batch.setColorRgba(0.2f, 0.2f, 0.2f, 1f);
			batch.drawScaled(this.bodyTexture, this.orbitX, this.orbitY, 0.1f, 0.1f, 0f);
		}
	}

	@Override
	public final void applyValue(float value) {
		super.applyValue(value);
		double a = Math.toRadians(this.angle);
		// At angle 0 with a size of 50, the dot sits 35 units right of the center.
		this.orbitX = this.centerX + ((float) Math.cos(a) * this.size * 0.7f);
		this.orbitY = this.centerY + ((float) Math.sin(a) * this.size * 0.7f);
	}
}
