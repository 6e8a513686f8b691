/*
 * Draws one vertical bar per entry of levels.values at the matching band position from rtaData, in
 * the skin's indicator colour. The bar height is the level as a fraction of RtaChart.RANGE,
 * clamped to 0..1 and multiplied by the chart height. draw reads levels.values directly, so levels
 * has to be assigned first. Update, layout and touch handling do nothing, and touch is never
 * consumed.
 */
package blob.rta;

import blob.color.ColorUtil;
import blob.metrics.Dimens;
import blob.context.Context;
import blob.geom.PointF;
import blob.levels.LevelData;
import blob.render.Renderer;
import blob.ui.Widget;

public final class RtaPeakMeter extends Widget {
	public LevelData levels;
	private final float indicatorColor;
	private final RtaChart rtaData;

	public RtaPeakMeter(Context context, RtaChart rtaData) {
		super(context);
		this.rtaData = rtaData;
		indicatorColor = ColorUtil.parse(palette.skin.section("rta fbk-indicator").getString("color"));
	}
	
	@Override
	public final void update () {}
	
	@Override
	public final void layout() {}
	
	@Override
	public final void draw(Renderer renderer, float delta) {
		final int length = levels.values.length;
		renderer.setColor(indicatorColor);
		for (int i = 0; i < length; i++) {
			final PointF pt = rtaData.getBandPosition(i);
			// level scaled to 0..150, drawn upwards from the band position
			final float h = -Math.max(0f, Math.min(1f,
					levels.values[i] / RtaChart.RANGE)) * rtaData.height;
			// Width is Dimens.scale and height is negative, so a level of half RtaChart.RANGE
			// gives h = -0.5 * rtaData.height. A level at or below 0 gives a zero-height bar.
			renderer.drawTexture(batch, pt.x, pt.y, Dimens.scale, h);
		}
	}

	@Override
	public final boolean onTouchDown(float x, float y, int pointer) { return false; }

	@Override
	public final void onTouchDragged(float x, float y) {}

	@Override
	public final void onTouchUp(float x, float y, int pointer) {}
}
