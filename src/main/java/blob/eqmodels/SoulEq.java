package blob.eqmodels;

import blob.hosting.ProcessorHost;
import blob.wingnet.WingHost;

/**
 * The Soul Analogue EQ of an FX unit.
 * Its arguments after the host do not change the model.
 */
public final class SoulEq extends EqModel {
    public SoulEq(ProcessorHost host, boolean stereo, WingHost device, int variant) {
        super(host);
    }
}
