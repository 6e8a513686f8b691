package blob.eqmodels;

import blob.hosting.ProcessorHost;

/** The E88 EQ of an FX unit. */
public final class Even88Eq extends EqModel {
    public Even88Eq(ProcessorHost host) {
        super(host);
    }
}
