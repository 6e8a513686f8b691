package blob.columns;

/** A column of a table: its title, whether it sorts the table, and its share of the width. */
public final class ColumnSpec {
    public final String name;
    public final boolean sortable;
    public final float weight;

    public ColumnSpec(String name, boolean sortable, float weight) {
        this.name = name;
        this.sortable = sortable;
        this.weight = weight;
    }
}
