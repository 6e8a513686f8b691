package blob.models;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of a console model that its firmware decides: counts (e.g. "localIo", "dcaCount")
 * and flags (e.g. "dg"), by name. A feature set fills one in; the chosen one is copied to the model's.
 */
public final class Component {
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, Boolean> flags = new HashMap<>();

    public void setCount(String name, int count) {
        counts.put(name, count);
    }

    public void setFlag(String name, boolean on) {
        flags.put(name, on);
    }

    /** The count of that name, or fallback where none was set. */
    public int getInt(String name, int fallback) {
        return counts.getOrDefault(name, fallback);
    }

    public boolean getFlag(String name) {
        return flags.getOrDefault(name, false);
    }

    /** Takes on every count and flag of other. */
    public void putAll(Component other) {
        counts.putAll(other.counts);
        flags.putAll(other.flags);
    }
}
