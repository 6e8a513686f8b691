package blob.params;

import java.util.ArrayList;
import java.util.List;

/** A channel's parameters, found by their keys. */
public final class ProjectState {
    public final List<ParamRow> rows = new ArrayList<>();

    /** The first parameter under the key; null for none. */
    public ParamRow findParam(String key) {
        for (ParamRow row : rows)
            if (row.key.equals(key))
                return row;
        return null;
    }

    /** Every parameter under the key. */
    public List<ParamRow> find(String key) {
        List<ParamRow> found = new ArrayList<>();
        for (ParamRow row : rows)
            if (row.key.equals(key))
                found.add(row);
        return found;
    }
}
