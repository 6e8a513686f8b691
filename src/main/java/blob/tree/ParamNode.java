package blob.tree;

import blob.property.Property;

/** A node of a parameter tree that may hold a value of its own (null for none). */
public class ParamNode extends Node {
    private final Property<?> value;

    public ParamNode(String key, String name, boolean hidden, Property<?> value) {
        super(key, name, hidden);
        this.value = value;
    }

    public Property<?> getValue() {
        return value;
    }
}
