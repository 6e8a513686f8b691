package blob.math;

/** Arithmetic for values on screens and scales. */
public final class Geometry {
    /** The whole number nearest value. */
    public static float round(float value) {
        return Math.round(value);
    }

    /** Whether two values are the same but for rounding. */
    public static boolean sameValue(float a, float b) {
        return Math.abs(a - b) <= 1e-6f * Math.max(1f, Math.max(Math.abs(a), Math.abs(b)));
    }
}
