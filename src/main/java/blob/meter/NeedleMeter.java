/*
 * Draws a needle meter. Each draw reads the bound Signal, converts it to decibels when it has a
 * unit, maps that level through ScaleMap to an angle in degrees, and rebuilds the needle. layout
 * sizes the radius and centre, then redraws at the last angle.
 */
package blob.meter;

import blob.annotation.Bindable;
import blob.color.ColorUtil;
import blob.context.Context;
import blob.metrics.Dimens;
import blob.geom.PointF;
import blob.levels.Curve;
import blob.math.Geometry;
import blob.amn.QuadBatch;
import blob.render.RenderState;
import blob.render.Renderer;
import blob.di.Signal;
import blob.ui.Widget;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;

public class NeedleMeter extends Widget {
	public ScaleMap mapper;
	public Signal source;
	public float scale = 1, needleRatio;
	private float radius;
	private float centerX, centerY;
	private final QuadBatch needleShape;
	private PointF pivot;
	private float angle;
	private final PointF intersection = new PointF(0, 0);
	private float color;
	private PolygonRegion indicator;

	public NeedleMeter(Context context) {
		super(context);
		needleShape = new QuadBatch(1);
		pivot = new PointF(0f, 0f);
		color = ColorUtil.pack(0, 0, 0, 255);
	}

	@Override
	public final void onDetach() {
		source = null;
	}

	@Bindable
	public final void setColor(String color) {
		this.color = ColorUtil.parse(color);
	}

	@Bindable
	public final void setPivot(@Bindable float y) {
		pivot = new PointF(0.5f, y);
	}

	@Override
	public void layout() {
		// Half the smaller side times scale; for example, 200x100 with scale 1 gives a radius of
		// 50.
		radius = Math.min(width, height) * scale * 0.5f;
		centerX = posX + (pivot.x * width);
		centerY = posY + (pivot.y * height);
		// Reapplies the stored angle so the needle follows the new radius.
		updateNeedle(angle);
	}

	@Override
	public final void draw(Renderer rnd, float parentAlpha) {
		if (!active) {
			return;
		}

		if (RenderState.enabled) {
			renderBorder(rnd);
		}

		// Copied to a local so that the null check and the later reads use the same reference.
		Signal source = this.source;

		if (source != null) {
			float level = source.getValue();

			if (source.unit != null) {
				level = source.unit.toDb(level);
			}

			setLevel(level);
		}

		rnd.setPackedColor(color);
		rnd.drawRegion(indicator, centerX, centerY);
	}

	@Override
	public final boolean onTouchDown(float x, float y, int pointer) {
		return false;
	}

	@Override
	public final void onTouchDragged(float x, float y) {}

	@Override
	public final void onTouchUp(float x, float y, int pointer) {}

	private void setLevel(float db) {
		updateNeedle(mapper.valueAt(db));
	}

	private void updateNeedle(float angle) {
		this.angle = angle;

		// degrees to radians
		double rad = angle * 0.017453292519943295;
		float x = (float) (radius * Math.cos(rad));
		float y = (float) (radius * Math.sin(rad));
		// Tip coordinates are relative to the centre. The needle is cut where it crosses the
		// horizontal line at pivotY, or runs to the centre if there is no crossing.
		float pivotY = height * needleRatio;

		PointF endPoint = Geometry.intersect(x, y, 0f, 0f, -radius,
				pivotY, radius, pivotY, intersection);

		if (endPoint != null) {
			this.needleShape.addLine(x, y, endPoint.x, endPoint.y, Dimens.unit * 1.5f);
		} else {
			this.needleShape.addLine(x, y, 0f, 0f, Dimens.unit * 1.5f);
		}

		// The first call builds the drawn region; later calls clear the batch.
		if (indicator == null) {
			indicator = needleShape.build(batch);
		} else {
			this.needleShape.clear();
		}
	}

	public static final class ScaleMap {
		final Curve.Segment[] thresholds, values;

		public ScaleMap(Curve.Segment[] thresholds, Curve.Segment[] values) {
			this.thresholds = thresholds;
			this.values = values;
		}

		/**
		 * Picks the first threshold that lies above the level or contains it, capped at the last
		 * one, then interpolates into the matching value segment. For example, thresholds
		 * (-60,-20),(-20,0), values (0,45),(45,90) and level -10 give index 1, a = 0.5, result
		 * 67.5. thresholds must not be empty.
		 */
		public final float valueAt(float level) {
			int i;

			for (i = 0; i < thresholds.length; i++) {
				Curve.Segment range = thresholds[i];

				if (level < range.low) {
					break;
				}

				if (range.contains(level)) {
					break;
				}
			}

			Curve.Segment thr = thresholds[Math.min(thresholds.length - 1, i)];
			float a = Geometry.clamp((level - thr.low) / (thr.high - thr.low));

			thr = values[Math.min(thresholds.length - 1, i)];
			return thr.low + ((thr.high - thr.low) * a);
		}
	}
}
