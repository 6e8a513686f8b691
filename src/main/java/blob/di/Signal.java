package blob.di;

import blob.property.Property;

/** A level that a console reports, such as a meter's, as a value from 0 to 1. */
public class Signal extends Property<Float> {
    public Signal() {
        super(0f);
    }

    /** How the value reads in dB; null for a value that is dB already. */
    public blob.levels.Unit unit;

    /** The level. */
    public float value() {
        return get();
    }

    public void set(float level) {
        set(level, this);
    }
}
