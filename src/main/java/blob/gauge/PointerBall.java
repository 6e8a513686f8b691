/*
 * Draws a round knob as a grey disc scaled by ratio, a white pointer line placed on the circle of
 * radius size and rotated by the knob angle, and then a dark full-size disc over them, before the
 * base knob draws. layout shrinks size and builds the disc and the line from it. It then
 * re-applies the value so applyValue can position the pointer from angle.
 */
package blob.gauge;

import blob.context.Context;
import blob.color.ColorUtil;
import blob.knob.StyledKnob;
import blob.amn.ArcBuilder;
import blob.amn.QuadBatch;
import blob.metrics.Dimens;
import blob.render.Renderer;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

/**
 * A disc with a pointer line that moves around it, drawn over a larger disc.
 */
public final class PointerBall extends StyledKnob {
	private PolygonRegion ringTexture = context.graphics.shapes().empty;
	private PolygonRegion ballTexture = context.graphics.shapes().empty;
	private float fillColor;
	private final float strokeColor;
	private float highlightColor;
	private float ballX;
	private float ballY;
	private float ratio;

	public PointerBall(Context context) {
		super(context);
		this.fillColor = ColorUtil.pack(0x6c, 0x6e, 0x69);
		this.strokeColor = ColorUtil.pack(0x17, 0x1a, 0x19);
		this.highlightColor = ColorUtil.pack(0xff, 0xff, 0xff);

		this.bounds.x = Dimens.widgetWidth * 1.5f;
		this.bounds.y = Dimens.widgetHeight * 1.5f;
	}

	@Override
	public final void layout() {
		super.layout();
		// Scales the base size to 59%, so 100 becomes 59; every shape below is built from this
		// reduced size.
		this.size *= 0.59f;
		float ballSize = computeSize(0.4f);
		// Scale for drawing the size-built disc at ballSize; 23.6 over 59 gives 0.4.
		this.ratio = ballSize / this.size;
		ArcBuilder ab = this.context.graphics.shapes().arcs;
		this.ringTexture = ab.buildArc(0, 0, this.size, this.size, 0, 360f, batch, 4);
		QuadBatch lines = new QuadBatch(1);
		lines.addLine(0f, 0f, ballSize - this.size, 0f, Math.max(
				this.size * 0.031f, Dimens.pixel * 1.5f));
		this.ballTexture = lines.build(batch);

		if (this.valueBinding == null) {
			applyValue(0);
		} else {
			onValueChanged(this.valueBinding.getValue(), null);
		}
	}

	@Override
	public final void draw(Renderer batch, float parentAlpha) {
		if (drawHover(batch)) {
			batch.setPackedColor(this.fillColor);
			batch.drawScaled(
					this.ringTexture, this.centerX, this.centerY, this.ratio, this.ratio, 0f);

			batch.setPackedColor(this.highlightColor);
			batch.drawScaled(this.ballTexture, this.ballX, this.ballY, 1f, 1f, this.angle);

			batch.setPackedColor(this.strokeColor);
			// Drawn last at full size, over the grey disc and the pointer.
			batch.drawRegion(this.ringTexture, this.centerX, this.centerY);

			super.draw(batch, parentAlpha);
		}
	}

	@Override
	public final void applyValue(float x) {
		super.applyValue(x);
		double a = Math.toRadians(this.angle);
		// The angle is in degrees, so 180 places the pointer size units left of the center.
		this.ballX = this.centerX + ((float) Math.cos(a) * this.size);
		this.ballY = this.centerY + ((float) Math.sin(a) * this.size);
	}
}
