package blob.binding;

import blob.property.Property;

import java.util.List;

/**
 * Keeps a list of entries in step with a text property that holds their names, split by a
 * separator: entries are made, renamed and dropped as the text changes.
 */
public class ListBinding<T> {
    private final List<T> items;
    private final ItemFactory factory;

    public ListBinding(Property<String> source, List<T> items, String separator, ItemFactory factory) {
        this.items = items;
        this.factory = factory;
        source.addListener((text, from) ->
                apply(text == null || text.isEmpty() ? new String[0] : text.split(separator)));
    }

    /** Makes the list hold one entry for each name, in their order. */
    @SuppressWarnings("unchecked")
    public void apply(String[] record) {
        for (int i = 0; i < record.length; i++) {
            if (i < items.size()) items.set(i, (T) factory.updateItem(items.get(i), record[i]));
            else items.add((T) factory.newItem(record[i]));
        }
        while (items.size() > record.length)
            items.remove(items.size() - 1);
    }

    /** Makes and renames the entries. */
    public interface ItemFactory {
        /** The entry given the name: the item itself or one that replaces it. */
        Object updateItem(Object item, String name);

        Object newItem(String name);
    }
}
