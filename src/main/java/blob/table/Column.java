package blob.table;

/** A column of a {@link Table}: its title, whether it sorts (unused by the table itself) and its share of the width. */
public final class Column {
    public final String title;
    public final boolean sortable;
    public final float weight;

    public Column(String title, boolean sortable, float weight) {
        this.title = title;
        this.sortable = sortable;
        this.weight = weight;
    }
}
