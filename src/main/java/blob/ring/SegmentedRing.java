/*
 * Draws a ring knob over two sets of coloured ticks, with a half-transparent shadow under the
 * disc. The tick colours come from the style section. layout() builds the tick regions after the
 * base disc and line, and draw() stacks ticks, shadow, then the base disc, line and knob content.
 */
package blob.ring;

import blob.context.Context;
import blob.color.ColorUtil;
import blob.amn.ArcBuilder;
import blob.render.Renderer;
import blob.css.CssDocument.Section;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

/**
 * A ring drawn over two sets of ticks and a drop shadow.
 */
public final class SegmentedRing extends RingBase {
	private PolygonRegion fiveTickTexture = context.graphics.shapes().empty;
	private PolygonRegion sevenTickTexture = context.graphics.shapes().empty;
	private float borderColor;
	private float indentColor;
	private float innerX;
	private float innerY;

	public SegmentedRing(Context context) {
		super(context);
		setCaption("dbx-black");
	}

	@Override
	public final void applySection(Section s) {
		super.applySection(s);
		this.borderColor = ColorUtil.parse(s.property("border-color"));
		this.indentColor = ColorUtil.parse(s.property("indent-color"));
	}

	@Override
	public final void layout() {
		super.layout();
		ArcBuilder ab = this.context.graphics.shapes().arcs;
		this.fiveTickTexture = ab.buildCircle(this.size * 0.955f, this.size * 0.09f, 15f, batch);
		this.sevenTickTexture = ab.buildCircle(this.size * 0.99f, this.size * 0.09f, 45f, batch);
		// The shadow origin sits 2% of size off the centre on both axes, so at size 100 it is
		// offset by 2 each way.
		this.innerX = this.centerX + (this.size * 0.02f);
		this.innerY = this.centerY + (this.size * 0.02f);
	}

	@Override
	protected final float lineWidth() {
		return this.size * 0.05f;
	}

	@Override
	protected final float ringSize() {
		return this.size * 0.9f;
	}

	@Override
	public final void draw(Renderer batch, float parentAlpha) {
		if (!drawHover(batch)) {
			return;
		}

		batch.setPackedColor(this.borderColor);

		// The six ticks start 7.5 degrees past the angle and step by 60, so at angle 0 they sit at
		// 7.5, 67.5 … 307.5. The five indent ticks below are shifted a further 45, to 52.5 …
		// 292.5, and both sets turn with the value.
		float a = this.angle + 7.5f;
		for (int i = 0; i < 6; i++) {
			batch.drawScaled(this.sevenTickTexture, this.centerX, this.centerY, 1, 1, a);
			a += 60f;
		}
		batch.setPackedColor(this.indentColor);
		a = this.angle + 7.5f + 45f;
		for (int i = 0; i < 5; i++) {
			batch.drawScaled(this.fiveTickTexture, this.centerX, this.centerY, 1, 1, a);
			a += 60f;
		}
		// Shadow, slightly offset from the centre
		batch.setColorRgba(0, 0, 0, 0.5f);
		// The shadow is drawn before super.draw, so the base disc covers it and only the offset
		// edge shows.
		batch.drawScaled(ringTexture, this.innerX, this.innerY, 1, 1, 0);

		super.draw(batch, parentAlpha);
	}
}
