package blob.naming;

import blob.tree.ParamList;
import blob.tree.ParamRow;
import blob.tree.ParamTable;

/** Builds the keys that controls address values by. */
public final class ControlIdResolver {
    private ControlIdResolver() {
    }

    /** The key of name under prefix. */
    public static String compose(String prefix, String name) {
        return prefix + "." + name;
    }

    /** The row at index of the list under key in table, or null. */
    public static ParamRow resolve(ParamTable table, String key, int index) {
        ParamList<?> list = table.getList(key);
        return list == null || index < 0 || index >= list.items.size() ? null : list.get(index);
    }
}
