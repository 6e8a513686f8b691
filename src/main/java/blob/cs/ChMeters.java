package blob.cs;

import blob.aaa.ServiceHub;

/** Shows the meters of a channel. */
public final class ChMeters extends EffectBase {
    public ChMeters(ServiceHub services) {
        super("chMeters", services);
    }
}
