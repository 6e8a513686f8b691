package blob.cw;

import blob.property.Property;

/** A macro: its label and whether it runs. */
public final class Macro {
    public final String label;
    public final Property<Boolean> property = new Property<>(false);
    public boolean state;

    public Macro(String label) {
        this.label = label;
    }

    /** The key the macro is stored under. */
    public String key() {
        return label;
    }

    public void setState(boolean state) {
        this.state = state;
        property.set(state, this);
    }
}
