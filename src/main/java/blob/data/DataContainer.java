package blob.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Named values held in a JSON object: settings, view states, theme meta data. A child container
 * shares its part of the JSON with its parent.
 */
public final class DataContainer {
    public final JsonObject values;

    public DataContainer() {
        this(new JsonObject());
    }

    DataContainer(JsonObject values) {
        this.values = values;
    }

    public String getString(String key, String def) {
        JsonElement value = values.get(key);
        return value == null || value.isJsonNull() ? def : value.getAsString();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public int getInt(String key, int def) {
        JsonElement value = values.get(key);
        return value == null || value.isJsonNull() ? def : value.getAsInt();
    }

    public boolean getBoolean(String key, boolean def) {
        JsonElement value = values.get(key);
        return value == null || value.isJsonNull() ? def : value.getAsBoolean();
    }

    public void putInt(String key, int value) {
        values.addProperty(key, value);
    }

    /**
     * Stores a string, number, boolean, enum, container, array or list of those, or an object
     * with @Persist fields; null removes the key.
     */
    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
            return;
        }
        try {
            values.add(key, new FieldCodec(true, true).encodeValue(value));
        } catch (FormatException e) {
            throw new IllegalArgumentException(key + ": " + e.getMessage(), e);
        }
    }

    /**
     * The value as the type of the default (Integer, Long, Float, Double, Boolean, String or
     * DataContainer), or the default when the key is missing. With a null default a string,
     * boolean, Double or container comes back as it is stored.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        JsonElement value = values.get(key);
        if (value == null || value.isJsonNull()) return def;
        Object result;
        if (def instanceof Integer) {
            result = value.getAsInt();
        } else if (def instanceof Long) {
            result = value.getAsLong();
        } else if (def instanceof Float) {
            result = value.getAsFloat();
        } else if (def instanceof Double) {
            result = value.getAsDouble();
        } else if (def instanceof Boolean) {
            result = value.getAsBoolean();
        } else if (def instanceof String) {
            result = value.getAsString();
        } else if (value.isJsonObject()) {
            result = new DataContainer(value.getAsJsonObject());
        } else if (value.getAsJsonPrimitive().isBoolean()) {
            result = value.getAsBoolean();
        } else if (value.getAsJsonPrimitive().isNumber()) {
            result = value.getAsDouble();
        } else {
            result = value.getAsString();
        }
        return (T) result;
    }

    /** The containers of an array, or the default when the key is missing. */
    public DataContainer[] getArray(String key, DataContainer[] def) {
        JsonElement value = values.get(key);
        if (value == null || value.isJsonNull()) return def;
        JsonArray array = value.getAsJsonArray();
        DataContainer[] result = new DataContainer[array.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new DataContainer(array.get(i).getAsJsonObject());
        }
        return result;
    }

    /** Takes the other container's values over, in place of this one's under the same keys. */
    public void merge(DataContainer other) {
        for (Map.Entry<String, JsonElement> entry : other.values.entrySet())
            values.add(entry.getKey(), entry.getValue().deepCopy());
    }

    /** The child container under the key, or null when there is none. */
    public DataContainer child(String key) {
        JsonElement value = values.get(key);
        return value != null && value.isJsonObject() ? new DataContainer(value.getAsJsonObject()) : null;
    }
}
