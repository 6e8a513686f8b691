package blob.factory;

import blob.choice.ChoiceParam;
import blob.param.OptionParam;
import blob.param.Param;
import blob.property.Property;

/** A parameter without a format, made with its start value; also makes properties and parameters. */
public class PropertyFactory<T> extends Param<T> {
    public PropertyFactory(T value) {
        super(value, null);
    }

    /** A value with that start value, shown and converted in the format (such as a list of choices). */
    public PropertyFactory(T value, OptionParam format) {
        super(value, format);
    }

    public static <T> PropertyFactory<T> create(T value, OptionParam format) {
        return new PropertyFactory<>(value, format);
    }

    public static <T> Property<T> create(T value) {
        return new Property<>(value);
    }

    /** A property with that start value; the same as {@link #create}. */
    public static <T> Property<T> of(T value) {
        return create(value);
    }

    /** A value with that start value, shown and converted in the range. */
    public static Param<Float> ranged(float value, OptionParam range) {
        return new Param<>(value, range);
    }

    public static Property<String> ofString(String value) {
        return create(value);
    }

    public static Param<Boolean> ofBoolean(boolean value) {
        return new Param<>(value, null);
    }

    /** A value chosen from the options of choices; value is the value of the option it starts at. */
    public static Param<Integer> ofChoice(int value, ChoiceParam choices) {
        return new Param<>(value, choices);
    }
}
