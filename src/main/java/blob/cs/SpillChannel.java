package blob.cs;

import blob.aaa.ServiceHub;

/** Spills the channels of the selected bus onto the view. */
public final class SpillChannel extends EffectBase {
    public SpillChannel(ServiceHub services) {
        super("spill", services);
    }
}
