package blob.ring;

import blob.app.Context;
import blob.metrics.Dimens;
import blob.render.Renderer;
import blob.style.css.Section;

/**
 * The simplest ringed widget with a filled-out circle representing the value.
 */
public final class PlainRing extends RingBase {
	public PlainRing(Context context) {
		super(context);
		setCaption("spl");
		this.bounds.width = Dimens.widgetWidth * 1.8f;
		this.bounds.height = Dimens.widgetHeight * 1.8f;
	}

	@Override
	public final void applyStyle(Section s) {
		super.applyStyle(s);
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
