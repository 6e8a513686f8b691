package blob.list;

/** An entry of a list: its value and its position in the list. */
public final class Item<T> {
    public final int position;
    private final T value;

    public Item(int position, T value) {
        this.position = position;
        this.value = value;
    }

    public T get() {
        return value;
    }
}
