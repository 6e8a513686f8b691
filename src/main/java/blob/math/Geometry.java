package blob.math;

/** Arithmetic for values on screens and scales. */
public final class Geometry {
    /** The whole number nearest value. */
    public static float round(float value) {
        return Math.round(value);
    }
}
