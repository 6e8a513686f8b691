package blob.aab;

import java.util.ArrayList;
import java.util.List;

/** A tree of options, by its top items. */
public final class ItemTree<T> {
    public final List<T> items = new ArrayList<>();

    public void add(T item) {
        items.add(item);
    }
}
