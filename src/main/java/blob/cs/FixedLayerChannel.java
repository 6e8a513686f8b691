/*
 * A channel target whose configure step fixes the selector's source to 3.
 */
package blob.cs;

import blob.aaa.ServiceHub;

public final class FixedLayerChannel extends ChannelTarget {

    public FixedLayerChannel(ServiceHub services) {
        super("fixedLayerCh", services);
    }

    @Override
    protected void configure() {
        selector.chSource = 3;
    }
}
