package blob.scenes;

import blob.property.Property;

/** A named entry of a console's list (a snapshot), at its position in the list. */
public final class BatchPool implements ListItem {
    public final int index;
    public final Property<String> name = new Property<>("");

    public BatchPool(int index) {
        this.index = index;
    }

    /** Whether the entry holds something: it has a name. */
    public boolean isActive() {
        String value = name.get();
        return value != null && !value.isEmpty();
    }

    @Override
    public Property<String> label() {
        return name;
    }
}
