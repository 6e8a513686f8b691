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

    /** A value's place in its range, from 0 to 1. */
    public static float getNormalized(Property<Float> property) {
        return property.getParam().toPosition(property.get());
    }

    /** Sets the value at a place in its range (0 to 1), telling its listeners it came from source. */
    public static void setValue(Property<Float> property, float position, Object source) {
        property.set(property.getParam().fromPosition(position), source);
    }

    /** Sets a value, telling its listeners it came from source. */
    public static <T> void set(Property<T> property, T value, Object source) {
        property.set(value, source);
    }
}
