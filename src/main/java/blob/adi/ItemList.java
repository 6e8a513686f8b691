package blob.adi;

import blob.buttons.Button;
import blob.collection.EntryList;
import blob.context.Context;
import blob.dl.MappedList;
import blob.items.ListItem;
import blob.lists.ListView;
import blob.property.Property;

import java.util.List;
import java.util.function.Function;

/**
 * The entries of a list as rows (made by the item listener, or buttons with the entries' text); a
 * click on a row sets the bound index to it, with the list as its source.
 */
public class ItemList<T, V extends Button> extends ListView<T, V> {
    public ItemListener itemListener;
    private Property<Integer> selected;
    private Function<Object, String> label = ItemList::text;

    public ItemList(Context context) {
        super(context);
    }

    /** Shows the entries, a row each. */
    public void setEntries(EntryList<?> entries) {
        clearAndDispose();
        List<?> items = entries;
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            final int index = i;
            Button row;
            if (itemListener != null) {
                row = itemListener.createItem(context, item, i);
                itemListener.bindItem(row, item, i);
            } else
                row = new Button(context, label.apply(item));
            row.listener = id -> select(index);
            addItem(row);
        }
    }

    /** The index that a click on a row sets. */
    public void bind(Property<Integer> selected) {
        this.selected = selected;
    }

    /** Binds the mapping's index and shows the entries by its names. */
    @SuppressWarnings("unchecked")
    public void setMapping(MappedList<?> mapping) {
        label = item -> text(((Function<Object, ?>) mapping.names).apply(item));
        bind(mapping.selected);
    }

    /** A list item by its name, anything else as it prints. */
    private static String text(Object item) {
        return item instanceof ListItem ? ((ListItem) item).getName() : String.valueOf(item);
    }

    private void select(int index) {
        if (selected != null)
            selected.set(index, this);
    }
}
