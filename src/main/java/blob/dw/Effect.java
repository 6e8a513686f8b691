package blob.dw;

import blob.property.Property;

import java.util.HashMap;
import java.util.Map;

/** A channel of the console's model: its index among all channels, its name and its values by key. */
public class Effect {
    public final int index;
    public final Property<String> name;
    public final Map<String, Property<?>> values = new HashMap<>();

    public Effect(int index, Property<String> name) {
        this.index = index;
        this.name = name;
    }

    /** The channel's value of that key, or null. */
    public Property<?> get(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return name.get();
    }
}
