package blob.dsp;

import blob.di.Signal;

/**
 * An input or output of an effect: the level it is metered at, from 0 to 1, with its peak: the
 * highest level since a meter last let the peak fall back ({@link #setLevel}).
 */
public final class Sample extends Signal {
    private float peak;

    /** Sets the level, with the sample as the change's source (as {@link blob.di.Signal#set(float)}). */
    @Override
    public void set(float level) {
        set(level, this);
    }

    @Override
    public void set(Float value, Object source) {
        if (value != null && value > peak) peak = value;
        super.set(value, source);
    }

    /** The held peak. */
    public float getLevel() {
        return peak;
    }

    /** Lets the held peak fall back to a level. */
    public void setLevel(float level) {
        peak = level;
    }
}
