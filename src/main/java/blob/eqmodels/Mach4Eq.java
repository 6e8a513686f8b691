package blob.eqmodels;

import blob.hosting.ProcessorHost;

/**
 * The Mach 4 EQ of an FX unit.
 * Its arguments after the host do not change the model.
 */
public final class Mach4Eq extends EqModel {
    public Mach4Eq(ProcessorHost host, boolean stereo, boolean extended, int variant) {
        super(host);
    }
}
