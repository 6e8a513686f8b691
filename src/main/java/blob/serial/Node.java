package blob.serial;

import blob.data.DataContainer;

import java.util.LinkedHashMap;
import java.util.Map;

/** A tree of named values (numbers, booleans, strings) and named child nodes, as scenes store their data. */
public final class Node {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public Node child(String key) {
        return values.get(key) instanceof Node n ? n : null;
    }

    public Node put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public String getString(String key, String def) {
        return values.get(key) instanceof String s ? s : def;
    }

    public int getInt(String key, int def) {
        return values.get(key) instanceof Number n ? n.intValue() : def;
    }

    /** The tree as a data container (child nodes as child containers). */
    public DataContainer toData() {
        DataContainer d = new DataContainer();
        for (Map.Entry<String, Object> e : values.entrySet())
            d.put(e.getKey(), e.getValue() instanceof Node n ? n.toData() : e.getValue());
        return d;
    }

    /** The tree a data container holds (numbers come back as Double). */
    public static Node of(DataContainer d) {
        Node node = new Node();
        for (String key : d.values.keySet()) {
            Object v = d.get(key, null);
            node.put(key, v instanceof DataContainer c ? of(c) : v);
        }
        return node;
    }
}
