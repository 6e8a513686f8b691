package blob.state;

import blob.data.DataContainer;
import blob.store.StoreException;
import blob.ui.Widget;

/** The program's view settings that its pages share. */
public final class ThemeStore {
    private final FlagStore flags = new FlagStore();
    /** The theme settings last written (the theme's name), and the program's theme edits they cover. */
    private DataContainer current = new DataContainer();
    private int savedVersion;

    public FlagStore flags() {
        return flags;
    }

    public DataContainer createContainer() {
        return new DataContainer();
    }

    /** Keeps the theme settings; they now cover the program's theme as it is edited so far. */
    public void write(DataContainer data, boolean append) throws StoreException {
        if (data == null) throw new StoreException("No theme settings");
        current = data;
        savedVersion = Widget.palette.skin.version;
    }

    public DataContainer read() {
        return current;
    }

    /** Whether the program's theme was edited since the settings were last written. */
    public boolean isDirty() {
        return Widget.palette.skin.version != savedVersion;
    }
}
