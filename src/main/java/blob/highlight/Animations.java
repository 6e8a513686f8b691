package blob.highlight;

/** The animations that need no state. */
public final class Animations {
    /** Does nothing. */
    public static final Animation NONE = (renderer, size) -> { };

    private Animations() {
    }
}
