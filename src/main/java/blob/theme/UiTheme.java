package blob.theme;

import blob.color.Color;
import blob.color.ColorUtil;
import blob.css.CssDocument;
import blob.math.Range;
import blob.screens.ThemeItemProvider;
import blob.themefiles.ThemeInfo;
import blob.values.DualValue;

/**
 * Styles for themeing App and global objects. Allows updatable skins.
 */
public final class UiTheme {
	/**
	 * Current skin rules.
	 */
	public final CssDocument skin = new CssDocument();
	/** The tint of a fader's track texture, packed. */
	public float trackTint = ColorUtil.rgb(255, 255, 255);

	public ThemeInfo currentTheme;

	public Job job = new Job.NoOpJob();

	/** Whether the theme's files are watched, to apply it again when they change. */
	public final HotReload hotReload = new HotReload();

	public float backgroundRed, backgroundGreen, backgroundBlue;

	public final float textColor = ColorUtil.rgb(255, 255, 255);
	/** The colour labels are drawn in where nothing sets another: the skin's label { color }, else {@link #textColor}. */
	public float labelColor = textColor;

	public DualValue<Float> okColor = new DualValue<>(
			ColorUtil.rgb(12, 252, 19), ColorUtil.rgb(39, 64, 41)
	);
	public DualValue<Float> warnColor = new DualValue<>(
			ColorUtil.rgb(251, 250, 16), ColorUtil.rgb(73, 47, 20)
	);
	public DualValue<Float> errorColor = new DualValue<>(
			ColorUtil.rgb(250, 57, 40), ColorUtil.rgb(79, 27, 26)
	);

	/** The colours of an on/off swatch: min while on, max while off. */
	public final Range<Float> defaultRange = new Range<>(okColor.bright, okColor.dark);

	/** The range from 0 to 1. */
	public final Range<Float> unitRange = new Range<>(0f, 1f);

	public void applySkin(final CssDocument skin) {
		// When the document passed in is this skin, the copy is skipped; clearing first would
		// otherwise empty it.
		if (this.skin != skin) {
			this.skin.reset();
			this.skin.rules.clear();
			this.skin.rules.addAll(skin.rules);
		}

		Color c = skin.getRule("root").getColor("background-color");
		if (c != null) {
			// Components are scaled from 0..255 to 0..1; for example, 51 becomes 0.2. Without a
			// root background colour, the previous values stay.
			backgroundRed = c.red() / 255.0f;
			backgroundGreen = c.green() / 255.0f;
			backgroundBlue = c.blue() / 255.0f;
		}
		Color label = skin.getRule("label").getColor("color");
		// A skin without a label colour resets labels to textColor.
		labelColor = label != null ? ColorUtil.pack(label) : textColor;
	}

	public void startLoad(ThemeInfo source, ThemeItemProvider listener) {
		// The running job is cancelled before it is replaced.
		job.cancel();
		job = new ThemeLoader(source, listener);
		job.start();
	}

	public final class HotReload {
		public boolean isEnabled() {
			// Any job other than the no-op counts as enabled, including a loader started by
			// startLoad.
			return !(job instanceof Job.NoOpJob);
		}

		/** Stops watching the theme's files. */
		public void toggle() {
			// This only ever turns watching off, and it cancels whatever job is running.
			job.cancel();
			job = new Job.NoOpJob();
		}
	}
}
