package blob.property;

/** A property of the program's own, not one of the console's. */
public class SimpleProperty<T> extends Property<T> {
    /** The value of a control that is bound to nothing. */
    public static final SimpleProperty<Float> EMPTY = new SimpleProperty<>(0f);

    public SimpleProperty(T value) {
        super(value);
    }

    /** A property of the program's own holding the value. */
    public static <T> SimpleProperty<T> of(T value) {
        return new SimpleProperty<>(value);
    }
}
