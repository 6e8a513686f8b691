package blob.feature;

/** The features a strip's parts can have. */
public final class Features {
    private Features() {
    }

    /** The kinds of a strip's parts, by the feature they give it. */
    public enum Kind {
        /** The part that holds the strip's name. */
        NAMEABLE
    }
}
