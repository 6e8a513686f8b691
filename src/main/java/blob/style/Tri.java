package blob.style;

import java.util.function.Supplier;

/**
 * Background, border and foreground of a styled part.
 */
public class Tri<T> extends Bordered<T> {
    public final T color;

    /** Takes each value from the given factory. */
    public Tri(Supplier<T> values) {
        super(values);
        this.color = values.get();
    }
}
