package blob.cs;

import blob.aaa.ServiceHub;

/** Drives the console's signal generator. */
public final class SigGen extends EffectBase {
    public SigGen(ServiceHub services) {
        super("sigGen", services);
    }
}
