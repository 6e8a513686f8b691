package blob.prefs;

import blob.settings.Settings;

/** The user's preferences of the program. */
public final class Preferences {
    private final Settings settings = Settings.load();
    /** The display's preferences: its layout's orientation (x 0: the sliders stand upright). */
    public final Config config = new Config();

    public Preferences() {
    }

    /** The preferences as a UI context reads them. */
    public Preferences(blob.context.Context context) {
    }

    /** The preferences by subject. */
    public static final class Config {
        public final Display display = new Display();
    }

    public static final class Display {
        public final blob.geom.PointF layout = new blob.geom.PointF(0, 0);
    }

    public Settings getSettings() {
        return settings;
    }
}
