package blob.tablemodel;

import java.util.List;

/** A row of a table: its key and its cells, one a column. */
public final class Row<T> {
    public final String key;
    public final List<T> cells;

    public Row(String key, List<T> cells) {
        this.key = key;
        this.cells = cells;
    }
}
