package blob.db;

import java.util.HashMap;
import java.util.Map;

/** Values the program keeps while it runs, by key: e.g. the entry a browser cut or copied, until it is pasted. */
public final class Preferences {
    private static final Preferences SHARED = new Preferences();
    private final Map<String, Object> values = new HashMap<>();

    public static Preferences shared() {
        return SHARED;
    }

    /** Keeps the value under the key; null removes it. */
    public synchronized void put(String key, Object value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }
}
