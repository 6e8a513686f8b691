/*
 * Level meter fed by a Signal. The style comes from the theme, or is fixed at 1 when an
 * orientation is given. updateLevel reads the signal, converts it to decibels when it has a unit,
 * and passes it to the renderer.
 */
package blob.meter;

import blob.app.AppContext;
import blob.context.Context;
import blob.di.Signal;
import blob.theme.Theme;

public class SimpleMeter extends LevelMeter<Signal> {

	public SimpleMeter(Context context, AppContext<?> app) {
		this(context, app, Theme.meterKind);
	}

	private SimpleMeter(Context context, AppContext<?> app, int style) {
		super(context, app, style, factory);
	}

	public SimpleMeter(Context context, String orientation) {
		super(context, null, 1, factory, orientation);
	}

	public static final class SimpleFactory<T extends Signal>
			implements LevelMeter.RendererFactory<T> {

		@Override
		public final MeterRenderer<T> createRenderer(int kind) {
			// Kind 1 gets segment rendering; every other kind falls back to blocks.
			if (kind == 1) {
				return new MeterSegmentRenderer<>();
			}

			return new MeterBlockRenderer<>();
		}
	}

	/**
	 * One field-free factory shared by every SimpleMeter.
	 */
	private static final SimpleFactory<Signal> factory = new SimpleFactory<>();

	@Override
	protected final void updateLevel() {
		if (source == null) {
			return;
		}

		float value = source.getValue();

		if (source.unit != null) {
			value = source.unit.toDb(value);
		}

		this.level = value;
		this.renderer.setSourceValue(source);
	}
}
