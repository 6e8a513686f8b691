package blob.state;

/** The program's view settings that its pages share. */
public final class ThemeStore {
    private final FlagStore flags = new FlagStore();

    public FlagStore flags() {
        return flags;
    }
}
