package blob.equalizer2;

import blob.param.ParamTable;
import blob.property.Property;

import java.util.List;

/**
 * A channel's EQ as its bands: each band's gain, frequency and Q are the console's values (0 to 1, see
 * blob.band.BandSetting), so what a page sets on them the driver sends. A graphic EQ moves only the gains.
 */
public class EqModel extends ParamTable {
    public final List<Band> bands;

    public EqModel(List<Band> bands) {
        this.bands = bands;
    }

    /** Sets every band back to its default. */
    public void reset(Object source) {
        for (Band band : bands)
            band.reset(source);
    }

    /** One band: its values and the defaults a reset returns them to. */
    public static final class Band {
        public final Property<Float> gain, frequency, q;
        private final float defaultGain, defaultFrequency, defaultQ;

        public Band(Property<Float> gain, Property<Float> frequency, Property<Float> q) {
            this.gain = gain;
            this.frequency = frequency;
            this.q = q;
            defaultGain = gain.get();
            defaultFrequency = frequency.get();
            defaultQ = q.get();
        }

        public void reset(Object source) {
            gain.set(defaultGain, source);
            frequency.set(defaultFrequency, source);
            q.set(defaultQ, source);
        }
    }
}
