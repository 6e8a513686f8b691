package blob.format;

import blob.param.OptionParam;

/** Values from 0 to 1 in hundredths, shown with a unit after them ("" for none). */
public final class UnitFormat extends OptionParam {
    private final String unit;

    public UnitFormat(String unit) {
        super(0f, 1f, 100);
        this.unit = unit;
    }

    @Override
    public String format(float value) {
        return unit.isEmpty() ? super.format(value) : super.format(value) + " " + unit;
    }
}
