package blob.params;

import blob.property.Property;
import blob.values.Descriptor;

/** A channel's parameter as the batch edit lists it: its key ("fader", "mute", "gain"), its name and the property that holds its value. */
public final class ParamRow {
    public final String key;
    private final String name;
    private final Property<?> property;

    public ParamRow(String key, String name, Property<?> property) {
        this.key = key;
        this.name = name;
        this.property = property;
    }

    public String getName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    public <T> Property<T> property() {
        return (Property<T>) property;
    }

    /** The parameter's name as a control labels it. */
    public Descriptor descriptor() {
        return new Descriptor(new Property<>(name));
    }
}
