package blob.cs;

import blob.aaa.ServiceHub;

/** Drives a channel strip as a whole. */
public final class ChannelStrip extends EffectBase {
    public ChannelStrip(ServiceHub services) {
        super("chs", services);
    }
}
