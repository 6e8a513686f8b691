package blob.eqmodels;

import blob.hosting.ProcessorHost;
import blob.wingnet.WingHost;

/** The E84 EQ of an FX unit, stereo or not, on the console's session (device). */
public final class Even84Eq extends EqModel {
    /** Whether it works in stereo. */
    public final boolean stereo;
    /** The console's session. */
    public final WingHost device;

    public Even84Eq(ProcessorHost host, boolean stereo, WingHost device) {
        super(host);
        this.stereo = stereo;
        this.device = device;
    }
}
