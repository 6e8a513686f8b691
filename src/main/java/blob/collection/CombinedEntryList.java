package blob.collection;

import java.util.Iterator;
import java.util.stream.Stream;

/** Two lists shown as one: the first's entries, then the second's. */
public final class CombinedEntryList<T> extends EntryList<T> {
    private final EntryList<T> first;
    private final EntryList<T> second;

    public CombinedEntryList(EntryList<T> first, EntryList<T> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int size() {
        return first.size() + second.size();
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public T get(int index) {
        return index < first.size() ? first.get(index) : second.get(index - first.size());
    }

    @Override
    public Iterator<T> iterator() {
        return Stream.concat(first.stream(), second.stream()).iterator();
    }

    @Override
    public void clear() {
        first.clear();
        second.clear();
    }
}
