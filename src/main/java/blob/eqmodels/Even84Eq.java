package blob.eqmodels;

import blob.hosting.ProcessorHost;
import blob.wingnet.WingHost;

/**
 * The E84 EQ of an FX unit.
 * Its arguments after the host do not change the model.
 */
public final class Even84Eq extends EqModel {
    public Even84Eq(ProcessorHost host, boolean stereo, WingHost device) {
        super(host);
    }
}
