package blob.serial;

import blob.mapping.Key;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/** Reads a {@link Node} written by {@link NodeWriter} back into an object's {@link Key} fields. */
public final class NodeReader {
    private NodeReader() {
    }

    public static <T> T read(T object, Node node, boolean strict) {
        if (node == null) return object;
        for (Field f : object.getClass().getFields()) {
            Key key = f.getAnnotation(Key.class);
            if (key == null || !node.values.containsKey(key.name())) continue;
            try {
                f.set(object, value(f.getGenericType(), node.values.get(key.name()), strict));
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                if (strict) throw new FormatException(key.name() + ": " + e.getMessage());
            }
        }
        return object;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object value(Type type, Object v, boolean strict) throws ReflectiveOperationException {
        if (type instanceof ParameterizedType p && p.getRawType() == List.class) {
            List list = new java.util.ArrayList<>();
            if (v instanceof Node n)
                for (Object item : n.values.values()) list.add(value(p.getActualTypeArguments()[0], item, strict));
            return list;
        }
        if (v instanceof Number num && (type == int.class || type == Integer.class)) return num.intValue();
        if (v instanceof Number num && (type == float.class || type == Float.class)) return num.floatValue();
        if (type == Node.class || !(v instanceof Node n)) return v;
        return read(((Class<?>) type).getDeclaredConstructor().newInstance(), n, strict);
    }
}
