package blob.layout;

import blob.console.ConsoleConfig;

/** The names of a console's mix layout that the dLive's config uses. */
public final class MixLayout {
    private MixLayout() {
    }

    /** A main mix mode; the same as {@link ConsoleConfig.MainMixMode}. */
    public static final class MainMode extends ConsoleConfig.MainMixMode {
        public MainMode(String name, int mode, int width) {
            super(name, mode, width);
        }
    }
}
