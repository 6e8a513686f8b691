package blob.amn;

/**
 * A fixed-size array whose items are created on first access.
 * @param <T> item type
 */
public abstract class LazyArray<T extends Item> {
    public final T[] items;

    public LazyArray(int initialCapacity) {
        items = (T[]) new Item[initialCapacity];
    }

    /**
     * Returns the item in this array at index, initializing it lazily if it was not already created.
     */
    public final T get(int index) {
        T item;
        if ((item = items[index]) != null) {
            return item;
        }
        item = create();
        items[index] = item;
        return item;
    }

    protected abstract T create();
}
