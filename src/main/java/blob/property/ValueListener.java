package blob.property;

/** Told when a property's value changes. */
public interface ValueListener<T> {
    void dataChanged(T data, Object source);
}
