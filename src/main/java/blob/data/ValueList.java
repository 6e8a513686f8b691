package blob.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain values of one encoded element, in order.
 */
public final class ValueList {
    public final List<Object> values = new ArrayList<>();

    /** Adds a whole number; ints widen to this, so whole numbers are all stored as Long. */
    public void add(long value) {
        values.add(value);
    }

    public void add(Object value) {
        values.add(value);
    }

    /** The first value as a long. */
    public long getLong() {
        return ((Number) values.get(0)).longValue();
    }
}
