package blob.param;

import blob.property.Property;
import blob.tree.ParamRow;

import java.util.Collections;
import java.util.List;

/**
 * A value with the format it is shown and converted in (null for a value without one, such as an
 * on/off value); the value it starts with is its default. As a row of a parameter tree it is a value.
 */
public class Param<T> extends Property<T> implements ParamRow {
    public final T defaultValue;
    private final OptionParam format;

    public Param(T value, OptionParam format) {
        super(value);
        defaultValue = value;
        this.format = format;
    }

    public T getValue() {
        return get();
    }

    public void setValue(T value, Object source) {
        set(value, source);
    }

    public OptionParam getFormat() {
        return format;
    }

    @Override
    public OptionParam getParam() {
        return format;
    }

    @Override
    public List<ParamRow> getRows() {
        return Collections.emptyList();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V> Param<V> getValueParam() {
        return (Param<V>) this;
    }
}
