package blob.cs;

import blob.aaa.ServiceHub;

/** Shows the date and time. */
public final class Device extends EffectBase {
    public Device(ServiceHub services) {
        super("device", services);
    }
}
