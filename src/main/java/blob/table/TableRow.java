package blob.table;

import blob.property.Property;

/** A row of a table: the value it shows and the texts of its cells. */
public final class TableRow<V> {
    public final V value;
    public final Property<String>[] cells;

    TableRow(V value, Property<String>[] cells) {
        this.value = value;
        this.cells = cells;
    }
}
