package blob.store;

import java.io.File;

/** Where the program keeps its files: settings, licences, themes, backups. */
public final class ThemeStoreConfig {
    public final File directory;

    public ThemeStoreConfig(File directory) {
        this.directory = directory;
    }
}
