package blob.math;

/** Arithmetic for values on screens and scales. */
public final class Geometry {
    /** The whole number nearest value. */
    public static float round(float value) {
        return Math.round(value);
    }

    /** The value rounded to the given number of decimals. */
    public static float round(float value, int decimals) {
        float scale = (float) Math.pow(10, decimals);
        return Math.round(value * scale) / scale;
    }

    /** A value kept within 0 to 1. */
    public static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    /** A value kept within 0 to 1 (as {@link #clamp}). */
    public static float clampUnit(float value) {
        return clamp(value);
    }

    /**
     * Where the segments (x1, y1)-(x2, y2) and (x3, y3)-(x4, y4) cross, written into out;
     * null where they do not.
     */
    public static blob.geom.PointF intersect(float x1, float y1, float x2, float y2,
                                             float x3, float y3, float x4, float y4, blob.geom.PointF out) {
        float d = (x2 - x1) * (y4 - y3) - (y2 - y1) * (x4 - x3);
        if (d == 0) return null;
        float t = ((x3 - x1) * (y4 - y3) - (y3 - y1) * (x4 - x3)) / d;
        float u = ((x3 - x1) * (y2 - y1) - (y3 - y1) * (x2 - x1)) / d;
        if (t < 0 || t > 1 || u < 0 || u > 1) return null;
        out.x = x1 + t * (x2 - x1);
        out.y = y1 + t * (y2 - y1);
        return out;
    }

    /** Whether two values are the same but for rounding. */
    public static boolean sameValue(float a, float b) {
        return Math.abs(a - b) <= 1e-6f * Math.max(1f, Math.max(Math.abs(a), Math.abs(b)));
    }
}
