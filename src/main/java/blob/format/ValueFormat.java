package blob.format;

import blob.param.OptionParam;

/** A format that shows and converts values as another one does; subclasses change how a value reads. */
public class ValueFormat extends OptionParam {
    private final OptionParam base;

    public ValueFormat(OptionParam base) {
        super(base.min, base.max, base.steps);
        this.base = base;
        this.name = base.name;
        this.defaultValue = base.defaultValue;
    }

    @Override
    public float toUnit(float value) {
        return base.toUnit(value);
    }

    @Override
    public float fromUnit(float unit) {
        return base.fromUnit(unit);
    }

    @Override
    public float toRaw(float value) {
        return base.toRaw(value);
    }

    @Override
    public int getFlags() {
        return base.getFlags();
    }

    @Override
    public String format(float value) {
        return base.format(value);
    }
}
