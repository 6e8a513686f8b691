package blob.cs;

import blob.aaa.ServiceHub;

/** Drives a channel strip as a whole: the picked channel's fader, unless its settings name another value. */
public final class ChannelStrip extends EffectBase {
    public ChannelStrip(ServiceHub services) {
        super("chs", services);
        targetName = "strip.fader";
    }

    @Override
    public void activate() {
        bindTarget();
    }
}
