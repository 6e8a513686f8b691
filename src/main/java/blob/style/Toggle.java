package blob.style;

import java.util.function.Supplier;

/**
 * Styles of a part that can be switched on: off (normal) and on (enabled).
 */
public final class Toggle<T> {
    public final Tri<T> normal;
    public final Tri<T> enabled;

    /** Takes each value from the given factory. */
    public Toggle(Supplier<T> values) {
        this.normal = new Tri<>(values);
        this.enabled = new Tri<>(values);
    }
}
