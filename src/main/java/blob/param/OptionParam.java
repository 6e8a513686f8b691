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
        this.precision = steps > 0 ? 1f / steps : 0.001f;
        this.dragThreshold = precision;
    }

    /** A scale of its own under a name, from 0 to 1 without steps, whose subclass says how values map (as blob.panels.RangePanel's). */
    protected OptionParam(String name) {
        this(0f, 1f, 0);
        this.name = name;
    }

    public float getDefaultValue() {
        return defaultValue;
    }

    /** A value's position from 0 to 1 (as {@link #toPosition}). */
    public float toNormalized(float value) {
        return toPosition(value);
    }

    /** The value at a position from 0 to 1 (as {@link #fromPosition}). */
    public float fromNormalized(float position) {
        return fromPosition(position);
    }

    /** The unit shown after a value; none here. */
    public String getUnit() {
        return "";
    }

    /** A value as a narrow control shows it (as {@link #format}). */
    public String formatCompact(float value) {
        return format(value);
    }

    /** A value as a number of steps from min. */
    public float toSteps(float value) {
        return (value - min) / (max - min) * steps;
    }

    /** The step nearest a value, within the range. */
    public int toIndex(float value) {
        return Math.round(snap(toSteps(value)));
    }

    /** A step as a fraction of the range: 0 at min, 1 at max. */
    public float toFraction(int index) {
        return steps == 0 ? 0f : (float) index / steps;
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

    /** The value in its own unit (this format holds values in their unit). */
    public float toRaw(float value) {
        return value;
    }

    /** A time in ms as the tempo with that beat, in beats per minute; 0 for no time. */
    public float toBpm(float value) {
        float ms = toRaw(value);
        return ms > 0 ? 60000f / ms : 0f;
    }

    /** The value at a fraction of the range. */
    public float fromUnit(float unit) {
        return min + unit * (max - min);
    }

    /** The value at a control's position, from 0 to 1. */
    public float toValue(double position) {
        return fromUnit((float) position);
    }

    /** The smallest drag, as a fraction of a fader's track, that moves its position (one step). */
    public final float dragThreshold;

    /** A value as a fraction of the range (as {@link #toPosition}). */
    public float normalize(float value) {
        return toPosition(value);
    }

    /** The value at a fraction of the range; a float fraction, unlike {@link #valueAt(int)}'s step. */
    public float valueAt(float fraction) {
        return fromPosition(fraction);
    }

    /** A number of steps as a fraction of the range. */
    public float fractionOf(float index) {
        return steps == 0 ? index : index / steps;
    }

    /** A fraction of the range as a number of steps (whole at a step). */
    public float indexOf(float fraction) {
        return steps == 0 ? fraction : Math.round(fraction * steps);
    }

    /** The value at a fraction of the range, as a control shows it. */
    public String labelFor(float fraction) {
        return format(valueAt(fraction));
    }

    /** The scale's marks: its ends, its middle and its quarters, each labelled with its value. */
    public Option[] getOptions() {
        Option[] options = new Option[5];
        for (int i = 0; i < options.length; i++) {
            float position = i / 4f;
            options[i] = new Option(labelFor(position), position);
        }
        return options;
    }

    /** The mark at index of {@link #getOptions()}. */
    public Option getOption(int index) {
        return getOptions()[index];
    }

    /** The value at a mark. */
    public float toValue(Option option) {
        return fromPosition(option.position);
    }

    /** The name a control shows for a value of this format; empty when it has none. */
    public String name = "";
    /** The value a control goes back to on reset; 0 unless set. */
    public float defaultValue;
    /** The smallest position change a control makes: one step, or a thousandth without steps. */
    public final float precision;

    public String getName() {
        return name;
    }

    /** The default value's position, kept within 0 to 1 (0 for a default outside the range). */
    public float getDefault() {
        return blob.math.Geometry.clamp(toPosition(defaultValue));
    }

    /** A value's position on a control, from 0 to 1 (as {@link #toUnit}). */
    public float toPosition(float value) {
        return max == min ? 0f : toUnit(value);
    }

    /** The value at a control's position, from 0 to 1 (as {@link #fromUnit}). */
    public float fromPosition(float position) {
        return fromUnit(position);
    }

    /** A value moved to the nearest step within the range; only kept within it when there are no steps. */
    public float snapValue(float value) {
        if (steps <= 0)
            return Math.max(Math.min(min, max), Math.min(Math.max(min, max), value));
        return valueAt(Math.round(snap(toSteps(value))));
    }

    /** A value as a control shows it, with as many decimals as one step needs. */
    public String format(float value) {
        float step = steps > 0 ? Math.abs(max - min) / steps : Math.abs(max - min) / 1000f;
        int decimals = step >= 1 || step == 0 ? 0 : step >= 0.1f ? 1 : 2;
        return blob.format.Format.format(value, decimals, false);
    }

    /**
     * What a value of this format is to an effect's slot: 0x1 for one that can be the slot's primary
     * value (the one linked with the other slots'), with 0x2 for the one preferred; 0 here.
     */
    public int getFlags() {
        return 0;
    }
}
