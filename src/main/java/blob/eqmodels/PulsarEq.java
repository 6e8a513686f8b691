package blob.eqmodels;

import blob.hosting.ProcessorHost;

/**
 * The Pulsar EQ of an FX unit.
 * Its arguments after the host do not change the model.
 */
public final class PulsarEq extends EqModel {
    public PulsarEq(ProcessorHost host, int variant) {
        super(host);
    }
}
