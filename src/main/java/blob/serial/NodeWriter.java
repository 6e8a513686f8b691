package blob.serial;

import blob.mapping.Key;

import java.lang.reflect.Field;
import java.util.List;

/** Writes an object's {@link Key} fields into a {@link Node}: values as is, lists as nodes keyed "0", "1"..., objects as child nodes. */
public final class NodeWriter {
    private NodeWriter() {
    }

    public static Node write(Object object, boolean compact) {
        Node node = new Node();
        for (Field f : object.getClass().getFields()) {
            Key key = f.getAnnotation(Key.class);
            if (key == null) continue;
            try {
                Object v = f.get(object);
                if (v != null) node.put(key.name(), value(v, compact));
            } catch (IllegalAccessException e) {
                throw new FormatException(e.getMessage());
            }
        }
        return node;
    }

    static Object value(Object v, boolean compact) {
        if (v instanceof Node || v instanceof Number || v instanceof Boolean || v instanceof String) return v;
        if (v instanceof List<?> list) {
            Node n = new Node();
            for (int i = 0; i < list.size(); i++) n.put(String.valueOf(i), value(list.get(i), compact));
            return n;
        }
        return write(v, compact);
    }
}
