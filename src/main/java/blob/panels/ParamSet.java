package blob.panels;

import blob.params.StripParam;
import blob.property.Property;

import java.util.HashMap;
import java.util.Map;

/** Values of a strip under their keys, such as its processing's links ("eL", "cL") or its options. */
public final class ParamSet {
    private final Map<String, Property<?>> values = new HashMap<>();

    public void put(String key, Property<?> value) {
        values.put(key, value);
    }

    /** The value under key, or null. */
    @SuppressWarnings("unchecked")
    public <T> Property<T> get(String key) {
        return (Property<T>) values.get(key);
    }

    /** The value of a strip's setting, or null where the strip has none. */
    public <T> Property<T> find(StripParam param) {
        return get(param.key);
    }
}
