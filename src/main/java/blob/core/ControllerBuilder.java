package blob.core;

import blob.host.Host;
import blob.runtime.Platform;
import blob.store.ThemeStoreConfig;
import blob.store.ThemeStoreProvider;

import java.io.File;

/** Collects what a controller is built from: the host it serves, the platform and the program's file store. */
public abstract class ControllerBuilder {
    protected Host host;
    protected Platform api;
    protected ThemeStoreProvider config;

    /** Fills in what was not given: the platform, and the program's folder in the user's home. */
    protected final void prepare() {
        if (api == null)
            api = new Platform();
        if (config == null) {
            File directory = new File(System.getProperty("user.home"), ".mixingstation");
            directory.mkdirs();
            config = new ThemeStoreProvider(new ThemeStoreConfig(directory));
        }
    }
}
