package blob.cs;

import blob.aaa.ServiceHub;

/** Drives a mute group of the console. */
public final class MuteGroup extends EffectBase {
    public int group;

    public MuteGroup(ServiceHub services) {
        super("mutegroup", services);
    }
}
