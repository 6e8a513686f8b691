package blob.eqmodels;

import blob.hosting.ProcessorHost;

/** The F110 EQ of an FX unit. */
public final class Fort110Eq extends EqModel {
    public Fort110Eq(ProcessorHost host) {
        super(host);
    }
}
