package blob.levels;

/** The dB spans a meter is drawn in: the quiet span, the middle and the loud span up to 0 dB. */
public class Levels {
    private final Curve.Span high = new Curve.Span(-60f, -18f, 6f);
    private final Curve.Span mid = new Curve.Span(-18f, -6f, 3f);
    private final Curve.Span low = new Curve.Span(-6f, 0f, 1f);

    /** The quiet span, drawn first. */
    public Curve.Span highCurve() {
        return high;
    }

    public Curve.Span midCurve() {
        return mid;
    }

    /** Every mark of the scale in dB, from the quietest up, each once. */
    public float[] getValues() {
        Curve.Span[] spans = {high, mid, low};
        float[] marks = new float[high.count + mid.count + low.count];
        int n = 0;
        for (Curve.Span span : spans)
            for (int i = 0; i < span.count; i++) {
                float db = span.low + i * span.step;
                if (n == 0 || db > marks[n - 1]) marks[n++] = db;
            }
        return java.util.Arrays.copyOf(marks, n);
    }

    /** The scale's own labels; null where the meter labels its marks by their values. */
    public String[] getLabels() {
        return null;
    }

    /** The loud span, ending at 0 dB. */
    public Curve.Span lowCurve() {
        return low;
    }
}
