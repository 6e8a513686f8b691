package blob.environment;

import blob.data.DataContainer;

/** What a console's config is built in: the console's options as its entry in the console list keeps them. */
public final class Environment {
    private final DataContainer options;

    public Environment(DataContainer options) {
        this.options = options;
    }

    /** The console's options, such as "ufx" (the Avantis' 96 inputs). */
    public DataContainer getPreferences() {
        return options;
    }
}
