package blob.ev;

import blob.property.Property;

/** The console's gain assist: global re-gain and clipping protection. */
public final class GainSettings {
    private final Property<Boolean> reGain = new Property<>(false);
    private final Property<Boolean> clipping = new Property<>(false);

    public Property<Boolean> reGain() {
        return reGain;
    }

    public Property<Boolean> clipping() {
        return clipping;
    }
}
