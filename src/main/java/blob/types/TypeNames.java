package blob.types;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The names of the channel types seen so far, for messages. */
public final class TypeNames {
    static final Map<Integer, String> names = new ConcurrentHashMap<>();

    private TypeNames() {
    }

    public static String nameOf(int type) {
        return names.getOrDefault(type, "#" + type);
    }
}
