package blob.aag;

/** What holds for one run of the program. */
public final class Session {
    /** Whether the last used console was opened at start; that happens once a run. */
    public static boolean autostarted;

    private Session() {
    }
}
