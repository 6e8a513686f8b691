package blob.entries;

/**
 * An item as a list shows it, with its place in its source; the entry that leads up to the parent
 * folder has the index -1.
 */
public final class ListEntry<T> {
    public final int index;
    private final T item;

    private ListEntry(T item, int index) {
        this.item = item;
        this.index = index;
    }

    public static <T> ListEntry<T> of(T item, int index) {
        return new ListEntry<>(item, index);
    }

    public T getItem() {
        return item;
    }

    /** Same as {@link #getItem()}. */
    public T getValue() {
        return item;
    }
}
