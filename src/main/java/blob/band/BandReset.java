package blob.band;

/** Resets a parametric EQ. */
public final class BandReset {
    private BandReset() {
    }

    /** Sets all the bands of model back to their defaults; source is told to the values' listeners. */
    public static void reset(BandModel model, Object source) {
        model.reset(source);
    }
}
