package blob.property;

/** Told when a property's value changes. */
public interface ValueListener {
    void dataChanged(Object data, Object source);
}
