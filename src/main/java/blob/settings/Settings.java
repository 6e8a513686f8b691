package blob.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The program's on/off options, each under its number. They are kept by libGDX in the user's
 * preferences folder and written at once when one changes.
 */
public final class Settings {
    private static final String STORE = "MixingStation";
    private final Preferences store;

    private Settings(Preferences store) {
        this.store = store;
    }

    /** The program's settings store. */
    public static Settings load() {
        return new Settings(Gdx.app.getPreferences(STORE));
    }

    public boolean isEnabled(int option) {
        return store.getBoolean(Integer.toString(option), false);
    }

    public void setEnabled(int option, boolean enabled) {
        store.putBoolean(Integer.toString(option), enabled);
        store.flush();
    }
}
