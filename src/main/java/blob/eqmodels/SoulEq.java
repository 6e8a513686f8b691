package blob.eqmodels;

import blob.hosting.ProcessorHost;
import blob.wingnet.WingHost;

/** The Soul Analogue EQ of an FX unit, stereo or not, on the console's session (device), of a variant. */
public final class SoulEq extends EqModel {
    /** Whether it works in stereo. */
    public final boolean stereo;
    /** The console's session. */
    public final WingHost device;
    /** The variant of the EQ. */
    public final int variant;

    public SoulEq(ProcessorHost host, boolean stereo, WingHost device, int variant) {
        super(host);
        this.stereo = stereo;
        this.device = device;
        this.variant = variant;
    }
}
