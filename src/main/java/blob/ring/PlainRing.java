package blob.ring;

import blob.context.Context;
import blob.metrics.Dimens;
import blob.render.Renderer;
import blob.css.CssDocument.Section;

/**
 * The simplest ringed widget with a filled-out circle representing the value.
 */
public final class PlainRing extends RingBase {
	public PlainRing(Context context) {
		super(context);
		setCaption("spl");
		this.bounds.x = Dimens.widgetWidth * 1.8f;
		this.bounds.y = Dimens.widgetHeight * 1.8f;
	}

	@Override
	public final void applySection(Section s) {
		super.applySection(s);
	}

	@Override
	protected final float ringSize() {
		return this.size * 0.9f;
	}

	@Override
	protected final float lineWidth() {
		return super.lineWidth() * 0.8f;
	}

	@Override
	public final void draw(Renderer batch, float parentAlpha) {
		if (this.drawHover(batch)) {
			// Drawn before super.draw, so the base drawing lies on top of this outline ring.
			batch.setColor(this.slotStyle.outlineColor);
			batch.drawScaled(
					this.ringTexture,
					this.centerX,
					this.centerY,
					1.1f,
					1.1f,
					0);

			super.draw(batch, parentAlpha);
		}
	}
}
