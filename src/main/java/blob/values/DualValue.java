package blob.values;

/** Two values of one kind: one for the bright state, one for the dark. */
public final class DualValue<T> {
    public final T bright;
    public final T dark;

    public DualValue(T bright, T dark) {
        this.bright = bright;
        this.dark = dark;
    }
}
