package blob.tables;

import blob.equalizer2.SlotNode;
import blob.property.Property;
import blob.tree.ParamRow;

/** A part of a module, such as a band, with its values under keys; info() names it. */
public class ParamTable extends blob.tree.ParamTable implements SlotNode {
    private final Info info = new Info();

    public Info info() {
        return info;
    }

    /** Adds a value that is also found by key. */
    public void put(String key, Property<?> value) {
        attach((ParamRow) value, key);
    }

    /** What a table is known by. */
    public static final class Info {
        public String name;
    }
}
