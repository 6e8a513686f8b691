package blob.cs;

import blob.aaa.ServiceHub;

/** Drives the value the user last touched. */
public final class CurrentValue extends EffectBase {
    public CurrentValue(ServiceHub services) {
        super("currentValue", services);
    }
}
