package blob.cs;

import blob.aaa.ServiceHub;

/** Fires the console's soft keys. */
public final class SoftKeys extends EffectBase {
    public SoftKeys(ServiceHub services) {
        super("softKeys", services);
    }
}
