package blob.store;

/** Gives the program's file store to whoever works with it: the controller, backups. */
public class ThemeStoreProvider {
    private final ThemeStoreConfig config;

    public ThemeStoreProvider(ThemeStoreConfig config) {
        this.config = config;
    }

    public ThemeStoreConfig getConfig() {
        return config;
    }
}
