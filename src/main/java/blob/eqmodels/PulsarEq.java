package blob.eqmodels;

import blob.hosting.ProcessorHost;

/** The Pulsar EQ of an FX unit, of a variant. */
public final class PulsarEq extends EqModel {
    /** The variant of the EQ. */
    public final int variant;

    public PulsarEq(ProcessorHost host, int variant) {
        super(host);
        this.variant = variant;
    }
}
