package blob.tree;

import blob.param.Param;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A node of a parameter tree: its rows in order, some of them also under a key, and a header. */
public class ParamTable implements TreeNode {
    private final List<ParamRow> rows = new ArrayList<>();
    private final Map<String, ParamRow> keyed = new HashMap<>();
    private final Header header = new Header();

    /** Adds a row after the others, or before them when first. */
    public void add(ParamRow row, boolean first) {
        rows.add(first ? 0 : rows.size(), row);
    }

    /** Adds a row that is also found by key. */
    public void attach(ParamRow row, String key) {
        add(row, false);
        keyed.put(key, row);
    }

    /** The list under key, or null. */
    public ParamList<?> getList(String key) {
        return (ParamList<?>) keyed.get(key);
    }

    /** The value under key, or null. */
    @SuppressWarnings("rawtypes")
    public Param getParam(String key) {
        return (Param) keyed.get(key);
    }

    @Override
    public List<ParamRow> getRows() {
        return rows;
    }

    @Override
    public <T> Param<T> getValueParam() {
        return null;
    }

    /** The value under key in this table or the tables below it, or null. */
    @Override
    @SuppressWarnings("unchecked")
    public <T> Param<T> findProperty(String key) {
        ParamRow row = keyed.get(key);
        if (row instanceof Param)
            return (Param<T>) row;
        for (ParamRow r : getRows()) {
            Param<T> found = r.findProperty(key);
            if (found != null)
                return found;
        }
        return null;
    }

    public Header getHeader() {
        return header;
    }

    /** What a table is shown under. */
    public static final class Header {
        public String title;
    }
}
