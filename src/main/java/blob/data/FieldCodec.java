package blob.data;

import blob.persist.Persist;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Moves an object's fields to JSON and back by reflection: the @Persist fields, or every public
 * field. Nested objects go the same way; strings, numbers, booleans, characters, enums,
 * containers, arrays and lists are values.
 */
final class FieldCodec {
    /** Only @Persist fields, else every public one. */
    private final boolean annotatedOnly;
    /** Also the fields of a @Persist level above 0. */
    private final boolean full;

    FieldCodec(boolean annotatedOnly, boolean full) {
        this.annotatedOnly = annotatedOnly;
        this.full = full;
    }

    JsonObject encode(Object source) throws FormatException {
        JsonObject out = new JsonObject();
        for (Field field : fields(source.getClass())) {
            Object value = read(field, source);
            if (value != null) out.add(key(field), encodeValue(value));
        }
        return out;
    }

    JsonElement encodeValue(Object value) throws FormatException {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof String) return new JsonPrimitive((String) value);
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        if (value instanceof Character) return new JsonPrimitive((Character) value);
        if (value instanceof Enum) return new JsonPrimitive(((Enum<?>) value).name());
        if (value instanceof DataContainer) return ((DataContainer) value).values;
        if (value.getClass().isArray()) {
            JsonArray array = new JsonArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.add(encodeValue(Array.get(value, i)));
            }
            return array;
        }
        if (value instanceof Iterable) {
            JsonArray array = new JsonArray();
            for (Object item : (Iterable<?>) value) {
                array.add(encodeValue(item));
            }
            return array;
        }
        if (isPlatformType(value.getClass())) throw new FormatException("Can't store a " + value.getClass().getName());
        return encode(value);
    }

    void bind(Object target, JsonObject data) throws FormatException {
        for (Field field : fields(target.getClass())) {
            JsonElement value = data.get(key(field));
            if (value == null) continue;
            Object current = read(field, target);
            Object result = decode(value, field.getType(), field.getGenericType(), current, field.getName());
            if (result == current) continue;
            try {
                field.set(target, result);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The JSON value as the given type. An existing object or array of the same length is filled
     * in place, so final fields that hold them are bound too.
     */
    private Object decode(JsonElement value, Class<?> type, Type generic, Object current, String where)
            throws FormatException {
        if (value.isJsonNull()) return type.isPrimitive() ? current : null;
        try {
            if (type == String.class) return primitive(value, where).getAsString();
            if (type == int.class || type == Integer.class) return number(value, where).getAsInt();
            if (type == long.class || type == Long.class) return number(value, where).getAsLong();
            if (type == float.class || type == Float.class) return number(value, where).getAsFloat();
            if (type == double.class || type == Double.class) return number(value, where).getAsDouble();
            if (type == short.class || type == Short.class) return number(value, where).getAsShort();
            if (type == byte.class || type == Byte.class) return number(value, where).getAsByte();
            if (type == boolean.class || type == Boolean.class) {
                JsonPrimitive p = primitive(value, where);
                if (!p.isBoolean()) throw new FormatException(where + ": boolean expected");
                return p.getAsBoolean();
            }
            if (type == char.class || type == Character.class) {
                String text = primitive(value, where).getAsString();
                if (text.length() != 1) throw new FormatException(where + ": one character expected");
                return text.charAt(0);
            }
            if (type.isEnum()) return enumValue(type, primitive(value, where).getAsString(), where);
        } catch (NumberFormatException e) {
            throw new FormatException(where + ": " + e.getMessage(), e);
        }
        if (type == DataContainer.class) return new DataContainer(object(value, where));
        if (type.isArray()) return decodeArray(array(value, where), type.getComponentType(), current, where);
        if (Collection.class.isAssignableFrom(type)) return decodeList(array(value, where), generic, current, where);
        if (type == Object.class || isPlatformType(type)) throw new FormatException(where + ": can't read a " + type.getName());

        Object target = current != null ? current : create(type, where);
        bind(target, object(value, where));
        return target;
    }

    private Object decodeArray(JsonArray array, Class<?> element, Object current, String where)
            throws FormatException {
        Object result = current != null && Array.getLength(current) == array.size()
                ? current : Array.newInstance(element, array.size());
        for (int i = 0; i < array.size(); i++) {
            Object old = result == current ? Array.get(current, i) : null;
            Object item = decode(array.get(i), element, element, old, where + "[" + i + "]");
            if (item != old) Array.set(result, i, item);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private Object decodeList(JsonArray array, Type generic, Object current, String where) throws FormatException {
        Type elementType = generic instanceof ParameterizedType
                ? ((ParameterizedType) generic).getActualTypeArguments()[0] : Object.class;
        Class<?> element = elementType instanceof Class ? (Class<?>) elementType
                : elementType instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) elementType).getRawType()
                : Object.class;
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            items.add(decode(array.get(i), element, elementType, null, where + "[" + i + "]"));
        }
        if (current == null) return items;
        Collection<Object> list = (Collection<Object>) current;
        list.clear();
        list.addAll(items);
        return current;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name, String where) throws FormatException {
        try {
            return Enum.valueOf((Class) type, name);
        } catch (IllegalArgumentException e) {
            throw new FormatException(where + ": no " + type.getSimpleName() + " " + name, e);
        }
    }

    private static Object create(Class<?> type, String where) throws FormatException {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new FormatException(where + ": can't create a " + type.getName(), e);
        }
    }

    private static JsonPrimitive primitive(JsonElement value, String where) throws FormatException {
        if (!value.isJsonPrimitive()) throw new FormatException(where + ": plain value expected");
        return value.getAsJsonPrimitive();
    }

    private static JsonPrimitive number(JsonElement value, String where) throws FormatException {
        JsonPrimitive p = primitive(value, where);
        if (!p.isNumber()) throw new FormatException(where + ": number expected");
        return p;
    }

    private static JsonObject object(JsonElement value, String where) throws FormatException {
        if (!value.isJsonObject()) throw new FormatException(where + ": object expected");
        return value.getAsJsonObject();
    }

    private static JsonArray array(JsonElement value, String where) throws FormatException {
        if (!value.isJsonArray()) throw new FormatException(where + ": array expected");
        return value.getAsJsonArray();
    }

    /** Classes of the JDK, whose fields are no data of the program's. */
    private static boolean isPlatformType(Class<?> type) {
        String name = type.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("jdk.");
    }

    /** The handled fields, the superclass's first, in ascending {@link Persist#order()}. */
    private List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        if (type.getSuperclass() != null && type.getSuperclass() != Object.class) {
            fields.addAll(fields(type.getSuperclass()));
        }
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || field.isSynthetic()) continue;
            Persist persist = field.getAnnotation(Persist.class);
            if (annotatedOnly ? persist == null : !Modifier.isPublic(modifiers) || Modifier.isTransient(modifiers)) {
                continue;
            }
            if (persist != null && persist.level() > 0 && !full) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        fields.sort(Comparator.comparingInt(FieldCodec::order));
        return fields;
    }

    private static int order(Field field) {
        Persist persist = field.getAnnotation(Persist.class);
        return persist == null ? 0 : persist.order();
    }

    private static String key(Field field) {
        Persist persist = field.getAnnotation(Persist.class);
        if (persist != null && !persist.value().isEmpty()) return persist.value();
        if (persist != null && !persist.key().isEmpty()) return persist.key();
        return field.getName();
    }

    private static Object read(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
