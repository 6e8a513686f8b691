package blob.curve;

import blob.param.Param;
import blob.property.Property;

/** Changes of a parameter's value as a whole. */
public final class Curves {
    private Curves() {
    }

    /** Sets the parameter back to its default, telling its listeners it came from source. */
    public static <T> void apply(Param<T> param, Object source) {
        param.setValue(param.defaultValue, source);
    }

    /** Sets a value, telling its listeners it came from source. */
    public static <T> void set(Property<T> property, T value, Object source) {
        property.set(value, source);
    }
}
