package blob.values;

import blob.property.Property;

/** A channel's name as its editor shows and sets it. */
public final class Descriptor {
    public final Property<String> value;

    public Descriptor(Property<String> value) {
        this.value = value;
    }

    public String getName() {
        return value.get();
    }

    /** The same as {@link #getName}. */
    public String getLabel() {
        return getName();
    }
}
