package blob.binding;

import blob.param.OptionParam;
import blob.property.Property;

/**
 * A value bound to a console's parameter: its address there, the bytes that ask the console to read it
 * back, and its scale.
 */
public class Binding extends Property<Object> {
    private final String address;
    private final byte[] readMap;
    private final OptionParam param;

    public Binding(Object value, String address, byte[] readMap, OptionParam param) {
        super(value);
        this.address = address;
        this.readMap = readMap;
        this.param = param;
    }

    /** The parameter's address on the console, or null for a value of the program's own. */
    public String getAddress() {
        return address;
    }

    /** What asks the console to report the value, or null where it can't be asked. */
    public byte[] getReadMap() {
        return readMap;
    }

    /** The parameter's scale, or null. */
    public OptionParam getParam() {
        return param;
    }

    /** A value with the scale it is shown in: it is kept as a position from 0 to 1 (see blob.field.LabeledField). */
    public static final class BindingEntry<T> {
        public final Property<T> value;
        public final OptionParam param;

        public BindingEntry(Property<T> value, OptionParam param) {
            this.value = value;
            this.param = param;
        }
    }
}
