package blob.aoq;

/** The consoles' 16-bit fixed-point values: 1 is 32768. */
public final class FixedPoint {
    private FixedPoint() {
    }

    public static float toFloat(int value) {
        return value / 32768f;
    }

    public static int fromFloat(float value) {
        return Math.max(-32768, Math.min(32767, Math.round(value * 32768f)));
    }
}
