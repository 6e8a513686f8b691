package blob.eqmodels;

import blob.hosting.ProcessorHost;

/** The Mach 4 EQ of an FX unit, stereo or not, extended or not, of a variant. */
public final class Mach4Eq extends EqModel {
    /** Whether it works in stereo. */
    public final boolean stereo;
    /** Whether it is the extended model. */
    public final boolean extended;
    /** The variant of the EQ. */
    public final int variant;

    public Mach4Eq(ProcessorHost host, boolean stereo, boolean extended, int variant) {
        super(host);
        this.stereo = stereo;
        this.extended = extended;
        this.variant = variant;
    }
}
