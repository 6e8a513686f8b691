package blob.cs;

import blob.aaa.ServiceHub;

/** A control on the selected channel. */
public final class CurrentChannel extends ChannelTarget {
    @Override
    protected void configure() {
        selector.chSource = 0;
    }

    public CurrentChannel(ServiceHub services) {
        super("currentChannel", services);
    }
}
