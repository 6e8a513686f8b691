package blob.prefs;

import blob.settings.Settings;

/** The user's preferences of the program. */
public final class Preferences {
    private final Settings settings = Settings.load();

    public Settings getSettings() {
        return settings;
    }
}
