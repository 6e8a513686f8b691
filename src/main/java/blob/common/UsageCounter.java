package blob.common;

import java.util.HashMap;
import java.util.Map;

/** Counts the users of each key: the first to acquire and the last to release a key are told so. */
public final class UsageCounter {
    private final Map<Integer, Integer> counts = new HashMap<>();

    /** True when this is the key's first user. */
    public synchronized boolean acquire(int key) {
        return counts.merge(key, 1, Integer::sum) == 1;
    }

    /** True when this was the key's last user. */
    public synchronized boolean release(int key) {
        Integer count = counts.get(key);
        if (count == null)
            return false;
        if (count == 1) {
            counts.remove(key);
            return true;
        }
        counts.put(key, count - 1);
        return false;
    }
}
