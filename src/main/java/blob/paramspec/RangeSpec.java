package blob.paramspec;

import blob.param.OptionParam;

/** A range of values from min to max in steps of step, shown with its unit, under a name, starting at its default. */
public final class RangeSpec extends OptionParam {
    public final String unit;

    public RangeSpec(float min, float max, float step, String unit, String name, float defaultValue) {
        super(min, max, Math.round((max - min) / step));
        this.unit = unit;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public String format(float value) {
        return super.format(value) + unit;
    }
}
