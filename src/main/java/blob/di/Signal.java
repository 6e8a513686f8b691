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

    /** A level from 0 to 1 in dB, as the meters draw it; -120 for none. */
    public static float toDb(Float level) {
        return level == null || level <= 0f ? -120f : Math.max(-120f, (float) (20 * Math.log10(level)));
    }
}
