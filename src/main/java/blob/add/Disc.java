/*
 * Draws a round knob in three layers: a black body disc, a grey rim rotated by the knob angle, and
 * a lighter copy of the body at 90% scale, before the base knob draws on top. layout rebuilds both
 * shapes from the scaled size, then re-applies the current value so positions match the new
 * geometry.
 */
package blob.add;

import blob.context.Context;
import blob.knob.StyledKnob;
import blob.amn.ArcBuilder;
import blob.amn.RingBuilder;
import blob.render.Renderer;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

/**
 * A disc with a rim that turns with the value.
 */
public class Disc extends StyledKnob {
	protected PolygonRegion bodyTexture = context.graphics.shapes().empty;
	private PolygonRegion rimTexture = context.graphics.shapes().empty;

	public Disc(Context context) {
		super(context);
	}

	@Override
	public void layout() {
		super.layout();
		// Scales the size set by the base layout, so subclasses change every shape here through
		// scaleFactor; a factor of 0.8 turns 50 into 40.
		this.size = this.size * scaleFactor();
		ArcBuilder ab = this.context.graphics.shapes().arcs;
		this.bodyTexture = ab.buildArc(0, 0, this.size, this.size, 0f, 360f, batch, 4);
		RingBuilder rim = new RingBuilder();
		rim.addRing(this.size * 0.94f);
		this.rimTexture = rim.build(batch);

		// The value is re-applied only after the shapes are rebuilt; with no binding it falls back
		// to 0.
		if (valueBinding == null) {
			applyValue(0);
		} else {
			onValueChanged(valueBinding.getValue(), null);
		}
	}

	protected float scaleFactor() {
		return 1f;
	}

	@Override
	public void draw(Renderer batch, float parentAlpha) {
		batch.setColorRgba(0, 0, 0, 1);
		batch.drawRegion(this.bodyTexture, this.centerX, this.centerY);

		batch.setColorRgba(0.7f, 0.7f, 0.7f, 1);
		batch.drawScaled(
				this.rimTexture, this.centerX, this.centerY, 1f, 1f, this.angle);

		batch.setColorRgba(0.87f, 0.87f, 0.87f, 1);
		batch.drawScaled(this.bodyTexture, this.centerX, this.centerY, 0.9f, 0.9f, 0f);

		super.draw(batch, parentAlpha);
	}
}
