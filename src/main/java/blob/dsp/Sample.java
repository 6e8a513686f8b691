package blob.dsp;

import blob.property.Property;

/** An input or output of an effect: the level it is metered at, from 0 to 1. */
public final class Sample extends Property<Float> {
    public Sample() {
        super(0f);
    }

    /** Sets the level, with the sample as the change's source (as {@link blob.di.Signal#set(float)}). */
    public void set(float level) {
        set(level, this);
    }
}
