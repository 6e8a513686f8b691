package blob.util;

import java.util.Arrays;

/** Builds an array of a type item by item; {@link #items} holds the ones added, in order. */
public final class ArrayBuilder<T> {
    public T[] items;

    @SuppressWarnings("unchecked")
    public ArrayBuilder(Class<T> type, int capacity) {
        items = (T[]) java.lang.reflect.Array.newInstance(type, 0);
    }

    public void add(T item) {
        items = Arrays.copyOf(items, items.length + 1);
        items[items.length - 1] = item;
    }
}
