package blob.levels;

/** A meter's dB scale, in spans of equal steps. */
public final class Curve {
    private Curve() {}

    /**
     * A part of the scale from low to high dB in steps of step dB: count marks, both ends included
     * (steps steps of stepSize; a and b are its low and high ends).
     */
    public static class Segment {
        public final float low, high, step, stepSize, a, b;
        public final int count, steps;

        public Segment(float low, float high, float step) {
            this.low = a = low;
            this.high = b = high;
            this.step = stepSize = step;
            this.steps = step <= 0 ? 0 : Math.round((high - low) / step);
            this.count = steps + 1;
        }

        public boolean contains(float db) {
            return db >= low && db <= high;
        }
    }

    /** A segment as the meters lay out their cells. */
    public static final class Span extends Segment {
        public Span(float low, float high, float step) {
            super(low, high, step);
        }
    }
}
