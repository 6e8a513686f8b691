package blob.keys;

import blob.data.DataContainer;
import blob.property.Property;

/** A number kept in a data container under a name: setting it writes it there. */
public final class Key extends Property<Float> {
    public Key(String name, DataContainer state, float def) {
        super(((Number) state.get(name, def)).floatValue());
        this.name = name;
        addListener((value, source) -> state.put(name, value));
    }
}
