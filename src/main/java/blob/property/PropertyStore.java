package blob.property;

import java.util.HashMap;
import java.util.Map;

/**
 * The named properties of a console's state: each name has one property, made with its default
 * value when it is first asked for.
 */
public final class PropertyStore {
    private final Map<String, Property<?>> properties = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> Property<T> create(String key, T value) {
        return (Property<T>) properties.computeIfAbsent(key, k -> {
            Property<T> property = new Property<>(value);
            property.name = key;
            return property;
        });
    }

    public Property<String> createString(String key, String value) {
        return create(key, value);
    }

    public Property<Boolean> createBoolean(String key, boolean value) {
        return create(key, value);
    }

    public Property<Integer> createInt(String key, int value) {
        return create(key, value);
    }

    public Property<Float> createFloat(String key, float value) {
        return create(key, value);
    }
}
