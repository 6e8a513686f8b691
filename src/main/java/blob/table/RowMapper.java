package blob.table;

/** Makes the table row that shows a value. */
public interface RowMapper<V, R> {
    TableRow<R> map(V value);
}
