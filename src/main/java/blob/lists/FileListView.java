package blob.lists;

import blob.columns.ColumnSpec;
import blob.columns.SortableTable;
import blob.container.Container;
import blob.context.Context;
import blob.entries.ListEntry;
import blob.items.ListItem;
import blob.menu.MenuItem;
import blob.menu.MenuPopup;
import blob.rows.TableRowView;
import blob.table.RowMapper;
import blob.table.TableRow;


import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The items of a folder in a sortable table: a click on an item goes to the adapter, a long press
 * or a right click opens the item's context menu.
 *
 * @param <T> the type of the items
 */
public final class FileListView<T extends ListItem> extends Container
        implements SortableTable.RowListener<TableRow<ListEntry<T>>> {
    /** Supplies the entries and what the user does with them. */
    public interface Adapter<T> {
        /** The place of the entry to scroll to. */
        int getInitialIndex(List<ListEntry<T>> items);

        List<ListEntry<T>> getEntries();

        RowMapper<ListEntry<T>, ListEntry<T>> createRowMapper();

        MenuItem createContextMenu(ListEntry<T> item);

        Comparator<TableRow<ListEntry<T>>> createComparator(int column, boolean ascending);

        /** Whether the entry is listed. */
        boolean matches(Object entry);

        void onItemClicked(ListItem item);

        /** An action of the context menu. */
        void onItemAction(int action, ListItem item);
    }

    public final SortableTable<TableRow<ListEntry<T>>> table;
    private final Adapter<T> adapter;

    public FileListView(Context context, List<ColumnSpec> columns, Adapter<T> adapter) {
        super(context);
        this.adapter = adapter;
        table = new SortableTable<>(context, columns);
        table.sorter = adapter::createComparator;
        table.rowListener = this;
        addChild(table);
    }

    /** Reads the entries anew. */
    public void refresh() {
        List<ListEntry<T>> entries = adapter.getEntries();
        RowMapper<ListEntry<T>, ListEntry<T>> mapper = adapter.createRowMapper();
        List<TableRow<ListEntry<T>>> rows = new ArrayList<>();
        for (ListEntry<T> entry : entries) {
            if (adapter.matches(entry)) {
                rows.add(mapper.map(entry));
            }
        }
        table.setRows(rows);
        table.scrollToRow(adapter.getInitialIndex(entries));
    }

    @Override
    protected void layout() {
        table.setBounds(posX, posY, width, height);
    }

    @Override
    public void onRowClicked(TableRow<ListEntry<T>> row) {
        adapter.onItemClicked(row.value.getItem());
    }

    @Override
    public void onRowLongClicked(TableRow<ListEntry<T>> row, TableRowView view) {
        MenuItem menu = adapter.createContextMenu(row.value);
        menu.removeEmptyGroups();
        T item = row.value.getItem();
        context.addWidget(new MenuPopup(context, menu, view, action -> adapter.onItemAction(action, item)));
    }
}
