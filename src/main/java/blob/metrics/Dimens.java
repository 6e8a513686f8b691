package blob.metrics;

/** Sizes of the UI, scaled to the screen's density. */
public final class Dimens {
    public static float scale = 1f;
}
