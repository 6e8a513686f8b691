package blob.cs;

import blob.aaa.ServiceHub;

/** A control on the master of the selected bus. */
public final class BusMasterChannel extends ChannelTarget {
    @Override
    protected void configure() {
        selector.chSource = 1;
    }

    public BusMasterChannel(ServiceHub services) {
        super("busMasterCh", services);
    }
}
