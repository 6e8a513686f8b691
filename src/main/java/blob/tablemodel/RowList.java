package blob.tablemodel;

import java.util.ArrayList;
import java.util.Arrays;

/** The rows of a table in their order. */
public final class RowList<T> extends ArrayList<Row<T>> {
    /** Adds a row of the given key and cells. */
    @SafeVarargs
    public final void add(String key, T... cells) {
        add(new Row<>(key, Arrays.asList(cells)));
    }
}
