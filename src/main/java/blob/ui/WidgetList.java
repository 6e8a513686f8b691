/*
 * Keeps a pool of widgets built by the factory and reuses them. The list only grows. acquire
 * switches on the first size items and switches off the rest, then returns the whole list,
 * inactive items included.
 */
package blob.ui;

import blob.util.Provider;

import java.util.ArrayList;
import java.util.List;

public final class WidgetList<T extends Widget> {
    public final List<T> items = new ArrayList<>();
    private final Provider<T> factory;

    public WidgetList(Provider<T> factory) {
        this.factory = factory;
    }

    public final List<T> ensureSize(int size) {
        final int delta = size - items.size();
        if (delta > 0)
            grow(delta);
        return items;
    }

    public final List<T> acquire(int size) {
        final List<T> list = ensureSize(size);
        for (int i = 0; i < size; i++) {
            list.get(i).setActive(true);
        }
        final int leftOverSize = list.size() - size;
        // Example: with five items, acquire(3) leaves 0 to 2 active and 3 to 4 inactive;
        // acquire(7) first builds two more.
        for (int i = 0; i < leftOverSize; i++) {
            list.get(size + i).setActive(false);
        }
        return list;
    }

    private void grow(int amount) {
        for (int i = 0; i < amount; i++) {
            items.add(factory.get());
        }
    }
}
