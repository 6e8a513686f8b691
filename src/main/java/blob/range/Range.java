package blob.range;

/** A range from min to max in steps of the given size. */
public class Range extends ValueRange {
    public Range(float min, float max, float step) {
        super(min, max, step, "");
    }

    /** A range with its unit, decimals, name and default value, as a parameter's editor shows it. */
    public Range(float min, float max, float step, String unit, int decimals, String name, float defaultValue) {
        super(min, max, step, name);
    }
}
