package blob.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A table whose rows are all of one type, in order. */
public class ParamList<T extends ParamRow> extends ParamTable {
    public final List<T> items = new ArrayList<>();
    private final Class<T> type;

    public ParamList(Class<T> type) {
        this.type = type;
    }

    @Override
    public void add(ParamRow row, boolean first) {
        items.add(first ? 0 : items.size(), type.cast(row));
    }

    @Override
    public List<ParamRow> getRows() {
        return Collections.unmodifiableList(items);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public T get(int index) {
        return items.get(index);
    }

    /** Puts row in the place of old. */
    public void replace(T old, T row) {
        items.set(items.indexOf(old), row);
    }
}
