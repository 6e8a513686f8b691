package blob.activation;

import blob.hardware.HardwareException;
import blob.hardware.HardwareId;
import blob.licenses.License;
import blob.purchase.LicenseServer;

import java.io.IOException;
import java.util.Map;

/** Activates licences on this device, and releases them, through the licence server. */
public final class ActivationInfo {
    private final HardwareId device;

    public ActivationInfo(HardwareId device) {
        this.device = device;
    }

    /** The licence file that the server signs for this device; the store takes it in. */
    public String encode(License license) throws ActivationException, InterruptedException, HardwareException, IOException {
        return LicenseServer.post("/activate", Map.of("license", license.name, "hwid", device.getHardwareId(), "device", device.getDeviceName()));
    }

    /** Frees the licence on the server, to be activated on another device. */
    public static void release(License license) throws InterruptedException, IOException, ActivationException {
        LicenseServer.post("/release", Map.of("license", license.name));
    }
}
