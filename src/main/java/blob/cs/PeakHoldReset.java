package blob.cs;

import blob.aaa.ServiceHub;

/** Resets the meters' peak hold. */
public final class PeakHoldReset extends EffectBase {
    public PeakHoldReset(ServiceHub services) {
        super("pkHoldReset", services);
    }
}
