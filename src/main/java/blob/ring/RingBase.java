/*
 * Draws a knob as a filled disc plus a line from its centre that rotates with the widget angle.
 * layout() rebuilds both regions from the current size, then feeds in the bound value, or 0 when
 * there is no binding. draw() paints the disc, then the line, then the inherited knob content.
 * Subclasses resize the disc and line through ringSize() and lineWidth().
 */
package blob.ring;

import blob.context.Context;
import blob.knob.StyledKnob;
import blob.amn.ArcBuilder;
import blob.amn.QuadBatch;
import blob.metrics.Dimens;
import blob.render.Renderer;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

/**
 * Base class for a filled circle with a line from its centre that turns with the widget value.
 */
public class RingBase extends StyledKnob {
	protected PolygonRegion ringTexture = context.graphics.shapes().empty;
	private PolygonRegion outlineTexture = context.graphics.shapes().empty;

	protected RingBase(Context context) {
		super(context);
	}

	@Override
	public void layout() {
		super.layout();
		float size = ringSize();
		this.ringTexture = ArcBuilder.buildArc(
				0, 0, size * 1f, size * 1f, 0f, 360f, batch, 4);
		QuadBatch lines = new QuadBatch(1);
		lines.addLine(0, 0, this.size, 0, lineWidth());
		this.outlineTexture = lines.build(batch);

		if (valueBinding == null) {
			applyValue(0);
		} else {
			onValueChanged(valueBinding.getValue(), null);
		}
	}

	protected float lineWidth() {
		// Width is 3.1% of size but never under 1.5 times Dimens.pixel. At size 40 the percentage
		// gives 1.24, so if Dimens.pixel is 1 the 1.5 floor wins.
		return Math.max(this.size * 0.031f, Dimens.pixel * 1.5f);
	}

	protected float ringSize() {
		return this.size;
	}

	@Override
	public void draw(Renderer batch, float parentAlpha) {
		batch.setColor(this.slotStyle.ringColor);
		batch.drawRegion(this.ringTexture, this.centerX, this.centerY);

		batch.setColor(this.slotStyle.lineColor);
		// The line region runs along the positive x axis from the origin, so rotating it by angle
		// about the centre points it at the current value.
		batch.drawScaled(this.outlineTexture, this.centerX, this.centerY, 1, 1, this.angle);

		super.draw(batch, parentAlpha);
	}
}
