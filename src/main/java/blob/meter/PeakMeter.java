/*
 * A level meter over Sample signals whose renderer is chosen by style: style 1 gives BarColumn and
 * any other gives ColumnMeter. Each renderer receives the signal through setSourceValue, reads the
 * sample's level, draws one highlighted cell for it on top of the base meter, and passes the level
 * to a PeakHold. PeakHold counts frame time and, once the hold time passes, sets the sample's
 * level back to its current value. A hold time of zero or less yields NoPeakHold, which never does
 * so.
 */
package blob.meter;

import blob.app.AppContext;
import blob.clock.Clock;
import blob.context.Context;
import blob.render.Renderer;
import blob.dsp.Sample;
import blob.di.Signal;
import blob.theme.Theme;
import java.util.concurrent.TimeUnit;

public class PeakMeter extends LevelMeter<Sample> {

	public PeakMeter(Context context, AppContext<?> app) {
		this(context, app, Theme.meterKind);
	}

	private PeakMeter(Context context, AppContext<?> app, int style) {
		super(context, app, style, factory);
	}

	/** Sets the meter's preferred length (its height); -1 fills the height it is given. */
	public final void setLength(float length) {
		bounds.y = length;
	}

	private static final ColumnFactory factory = new ColumnFactory();

	static final class ColumnFactory implements RendererFactory<Sample> {
		private ColumnFactory() {}

		@Override
		public final MeterRenderer<Sample> createRenderer(int kind) {
			// Each call builds a new renderer with its own PeakHold, so hold timing is not shared
			// between renderers.
			return (kind == 1)
					? new BarColumn(PeakHold.create(Theme.peakHoldMillis))
					: new ColumnMeter(PeakHold.create(Theme.peakHoldMillis));
		}
	}

	static final class ColumnMeter extends MeterBlockRenderer {
		private final PeakHold hold;
		private int segment;
		private float level;

		private ColumnMeter(PeakHold hold) {
			this.hold = hold;
		}

		private void updateLevel(Sample src) {
			float value = src.getLevel();
			// The segment index is recomputed only when the level changes, but the hold is updated
			// on every call.
			if (level != value) {
				level = value;
				int i;
				// Each range maps the level to a count of steps from its low end; segmentCount 30,
				// redRange.a -60 and highStep 3 put level -30 at index 30 - 10 = 20.
				if (level <= meter.redRange.b) {
					i = meter.segmentCount
							- (int) ((level - meter.redRange.a) / meter.highStep);
				} else if (level <= meter.yellowRange.b) {
					i = meter.segmentCount
							- (meter.redCount + (int) ((level - meter.yellowRange.a) / meter.midStep));
				} else {
					i = meter.segmentCount
							- (meter.redCount + meter.yellowCount
							+ (int) ((level - meter.greenRange.a) / meter.lowStep));
				}

				// The index is clamped to 0..segmentCount - 1, so the lowest levels land on the
				// last index.
				segment = Math.min(meter.segmentCount - 1, Math.max(0, i));
			}

			hold.update(value, src);
		}

		@Override
		public final void drawSegments(Renderer batch, MeterColors colors) {
			// Base segments are drawn first so the single marker lies on top.
			super.drawSegments(batch, colors);

			final float barSize = meter.barSize;
			final float width = meter.originX;
			final float gap = meter.gap;
			// Indices below greenCount are drawn in redOn, the next yellowCount indices in
			// yellowOn, and the rest in greenOn.
			final int red = meter.greenCount;
			final int yellow = meter.yellowCount;

			float color = colors.greenOn;
			float y;

			// The last index, which the clamp gives for the lowest levels, draws no marker.
			if (segment != meter.segmentCount - 1) {
				y = meter.posY + (segment * (barSize + gap));
				if (segment < red) color = colors.redOn;
				else if (segment < red + yellow) color = colors.yellowOn;

				batch.setPackedColor(color);
				batch.drawTexture(PeakMeter.batch, meter.posX, y, width, barSize);
			}
		}

		@Override
		public final void setSourceValue(Signal signal) {
			updateLevel((Sample) signal);
		}
	}

	static final class BarColumn extends MeterSegmentRenderer {
		private final PeakHold hold;
		private float level;

		private BarColumn(PeakHold hold) {
			this.hold = hold;
		}

		private void updateLevel(Sample source) {
			level = source.getLevel();

			hold.update(level, source);
		}

		@Override
		protected final void drawExtra(Renderer batch, MeterColors colors,
									   float redHeight,
									   float yellowHeight, float greenHeight) {
			// Bands run from posY as red, then yellow, then green; middle sits half a cell short
			// of the red/yellow boundary so the cell is centered there, and a larger fill moves
			// the cell toward posY.
			final float middle = meter.posY + redHeight - meter.cellHeight * 0.5f;
			float color, y;

			if (level > meter.greenRange.a) {
				color = colors.redOn;

				float a = fillFraction(meter.greenRange, level);
				y = middle - a * redHeight;
				// This clamp keeps the cell from starting before posY.
				y = Math.max(meter.posY, y);
			} else if (level > midRange.a) {
				color = colors.yellowOn;

				y = middle + (yellowHeight - fillFraction(midRange, level) * yellowHeight);
			} else if (level > highRange.a) {
				color = colors.greenOn;

				float a = fillFraction(highRange, level);
				y = middle + (yellowHeight + greenHeight - a * greenHeight);
				// This clamp keeps the whole cell inside the far edge of the meter.
				y = Math.min(meter.posY + meter.height - meter.cellHeight, y);
			} else {
				// Levels at or below highRange.a draw no cell.
				return;
			}

			batch.setPackedColor(color);
			batch.drawTexture(PeakMeter.batch, meter.posX, y, meter.originX,
					meter.cellHeight);
		}

		@Override
		final void setSourceValue(Signal signal) {
			updateLevel((Sample) signal);
		}
	}

	static final class NoPeakHold extends PeakHold {
		public NoPeakHold() {
			super(0);
		}

		@Override
		public final void update(float level, Sample source) {}
	}

	static class PeakHold {
		private final long holdTime;
		private long elapsed;

		public PeakHold(int milliseconds) {
			// Stored in nanoseconds so it compares directly with summed Clock.frameNanos.
			this.holdTime = TimeUnit.MILLISECONDS.toNanos(milliseconds);
		}

		public static PeakHold create(int milliseconds) {
			if (milliseconds <= 0) {
				return new NoPeakHold();
			} else {
				return new PeakHold(milliseconds);
			}
		}

		public void update(float level, Sample source) {
			// With a 500 ms hold and 16 ms frames, elapsed reaches 512 ms after the 32nd call
			// without a match, so the 33rd call drops the level to the current value.
			if (elapsed >= holdTime) {
				source.setLevel(source.getValue());
				elapsed = 0L;
			}

			// A sample whose current value equals the held level restarts the wait.
			if (level == source.getValue()) {
				elapsed = 0L;
			}

			// Adds one frame of Clock time per call, so the hold is counted in update calls.
			elapsed += Clock.frameNanos;
		}
	}
}
