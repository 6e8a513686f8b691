package blob.cs;

import blob.aaa.ServiceHub;

/** Selects a band of the parametric EQ. */
public final class PeqBand extends EffectBase {
    public PeqBand(ServiceHub services) {
        super("CurrentPeqBand", services);
    }
}
