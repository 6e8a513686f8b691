package blob.adi;

import blob.buttons.Button;
import blob.collection.EntryList;
import blob.context.Context;
import blob.dl.MappedList;
import blob.items.ListItem;
import blob.lists.ListView;
import blob.property.Property;
import blob.geom.PointF;
import blob.ui.ClickListener;
import blob.listview.CellFactory;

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

    /** Told the index of a row clicked, after the bound index is set. */
    public ClickListener onSelect;

    /** Makes the rows of {@link #add}; null for buttons with the item's text. */
    public CellFactory factory;

    /** Empties the list. */
    public void init() {
        clear();
    }

    /** Adds a row for the item (by the factory, when there is one). */
    @SuppressWarnings("unchecked")
    public void add(T item) {
        int index = children.size();
        Button row = factory != null ? factory.create(context, item, index) : new Button(context, text(item));
        if (factory != null) factory.bind(row, item, index);
        row.index = index;
        addView((V) row);
    }

    @Override
    public void addView(V view) {
        final int index = children.size();
        view.listener = id -> {
            select(index);
            if (onSelect != null) onSelect.onClick(index);
        };
        super.addView(view);
        // a row added to a shown list is placed at once
        if (width > 0) updateLayout();
    }

    /** The same as {@link #bind}. */
    public void bindSelection(Property<Integer> selected) {
        bind(selected);
    }

    public static void setLabel(Button row, String label) {
        row.setText(label);
    }

    public PointF getScroll() {
        return getScrollPosition();
    }

    public void setScroll(PointF position) {
        scrollTo(position);
    }
}
