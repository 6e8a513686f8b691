package blob.audio;

import blob.property.Property;

/**
 * One signal generator of the console: whether it is on, its signal type (an index of {@link #TYPES}),
 * its frequency and its level (0 to 1), as the console's values hold them.
 */
public final class SignalGenerator {
    /** The signals a generator makes, by type index. */
    public static final String[] TYPES = {"Sine", "White noise", "Pink noise", "Band-pass noise"};
    public final Property<Boolean> on;
    public final Property<Integer> type;
    public final Property<Float> frequency;
    public final Property<Float> level;

    public SignalGenerator(Property<Boolean> on, Property<Integer> type, Property<Float> frequency, Property<Float> level) {
        this.on = on;
        this.type = type;
        this.frequency = frequency;
        this.level = level;
    }
}
