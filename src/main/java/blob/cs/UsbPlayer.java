package blob.cs;

import blob.aaa.ServiceHub;

/** Drives the console's audio player. */
public final class UsbPlayer extends EffectBase {
    public UsbPlayer(ServiceHub services) {
        super("usbply", services);
    }
}
