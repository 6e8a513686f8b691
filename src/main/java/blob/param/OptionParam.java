package blob.param;

/** A parameter's range, from min to max, in steps equal steps. */
public class OptionParam {
    public final float min;
    public final float max;
    public final int steps;

    public OptionParam(float min, float max, int steps) {
        this.min = min;
        this.max = max;
        this.steps = steps;
    }

    /** A value as a number of steps from min. */
    public float toSteps(float value) {
        return (value - min) / (max - min) * steps;
    }

    /** A number of steps kept within the range. */
    public float snap(float steps) {
        return Math.max(0, Math.min(this.steps, steps));
    }
}
