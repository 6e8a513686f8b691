package blob.tree;

import blob.property.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A node of a console's parameter tree: its key, its info (name, hidden), its values by key and its child nodes. */
public class Node {
    private final String key;
    private final Info info;
    private final Map<Object, Property<?>> values = new HashMap<>();
    private final List<ParamNode> children = new ArrayList<>();

    public Node(String key, String name, boolean hidden) {
        this.key = key;
        this.info = new Info(name, hidden);
    }

    public String getKey() {
        return key;
    }

    public Info getInfo() {
        return info;
    }

    public List<ParamNode> getChildren() {
        return children;
    }

    /** Adds a child node and gives it back. */
    public <N extends ParamNode> N add(N child) {
        children.add(child);
        return child;
    }

    /** The value under the key, or null. */
    public Property<?> get(Object key) {
        return values.get(key);
    }

    public void put(Object key, Property<?> value) {
        values.put(key, value);
    }

    /** The child with that key, or null. */
    public ParamNode getParam(String key) {
        for (ParamNode child : children)
            if (child.getKey().equals(key))
                return child;
        return null;
    }

    /** The child with that key, or null. */
    public Node getNode(String key) {
        return getParam(key);
    }

    /** A node's name and whether it is shown. */
    public static final class Info {
        private final String name;
        private final boolean hidden;

        public Info(String name, boolean hidden) {
            this.name = name;
            this.hidden = hidden;
        }

        public String getName() {
            return name;
        }

        public boolean isHidden() {
            return hidden;
        }
    }
}
