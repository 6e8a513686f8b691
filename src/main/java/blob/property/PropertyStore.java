package blob.property;

import blob.param.OptionParam;
import blob.param.Param;
import blob.validation.ProcessorInfo;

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

    /** A parameter under key shown in format, made when first asked for. */
    @SuppressWarnings("unchecked")
    public <T> Param<T> create(String key, T value, OptionParam format) {
        return (Param<T>) properties.computeIfAbsent(key, k -> {
            Param<T> param = new Param<>(value, format);
            param.name = key;
            return param;
        });
    }

    /** Keeps a property under its name, in place of any held there. */
    public void add(Property<?> property) {
        properties.put(property.name, property);
    }

    /** A property under key with the checks its new values must pass, made when first asked for. */
    @SuppressWarnings("unchecked")
    public <T> Property<T> createWith(String key, T value, ProcessorInfo... validators) {
        return (Property<T>) properties.computeIfAbsent(key, k -> {
            Property<T> property = new Property<>(value, validators);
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

    /** A float parameter shown in format under key, made when first asked for. */
    @SuppressWarnings("unchecked")
    public Param<Float> createFloat(String key, float value, OptionParam format) {
        return (Param<Float>) properties.computeIfAbsent(key, k -> {
            Param<Float> param = new Param<>(value, format);
            param.name = key;
            return param;
        });
    }

    /** The names of the properties held (for the web API's paths). */
    public java.util.Set<String> keys() {
        return java.util.Set.copyOf(properties.keySet());
    }

    /** The property under key, or null. */
    public Property<?> find(String key) {
        return properties.get(key);
    }
}
