package blob.styles;

/** The shares of a panel's width that its columns take. */
public final class LayoutWeights {
    /** One column over the whole width. */
    public static final float[] DEFAULT_WEIGHTS = {1f};

    private LayoutWeights() {
    }
}
