package blob.di;

import blob.property.Property;

/** A level that a console reports, such as a meter's, as a value from 0 to 1. */
public final class Signal extends Property<Float> {
    public Signal() {
        super(0f);
    }

    public void set(float level) {
        set(level, this);
    }
}
