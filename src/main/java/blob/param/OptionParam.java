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

    /** The value a number of steps from min. */
    public float valueAt(int step) {
        return min + step * (max - min) / steps;
    }

    /** A value as a fraction of the range: 0 at min, 1 at max. */
    public float toUnit(float value) {
        return (value - min) / (max - min);
    }

    /** The value at a fraction of the range. */
    public float fromUnit(float unit) {
        return min + unit * (max - min);
    }

    /** The value at a control's position, from 0 to 1. */
    public float toValue(double position) {
        return fromUnit((float) position);
    }

    /**
     * What a value of this format is to an effect's slot: 0x1 for one that can be the slot's primary
     * value (the one linked with the other slots'), with 0x2 for the one preferred; 0 here.
     */
    public int getFlags() {
        return 0;
    }
}
