package blob.menu;

import java.util.ArrayList;
import java.util.List;

/** Items of a menu kept together, in the order added. */
public class MenuGroup<T> {
    public final List<T> items = new ArrayList<>();

    public void add(T item) {
        items.add(item);
    }
}
