package blob.style;

import java.util.function.Supplier;

/**
 * Background and border of a styled part.
 */
public class Bordered<T> {
    public final T background;
    public final T border;

    /** Takes each value from the given factory. */
    public Bordered(Supplier<T> values) {
        this.background = values.get();
        this.border = values.get();
    }
}
