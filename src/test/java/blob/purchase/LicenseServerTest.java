package blob.purchase;

import blob.activation.ActivationException;
import blob.activation.ActivationInfo;
import blob.hardware.DeviceInfo;
import blob.licenses.License;
import blob.stubs.license.LicenseServerStandIn;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** The licence server's stand-in, reached through the setting: it refuses whatever it is asked. */
class LicenseServerTest {
    @AfterEach
    void clearSetting() {
        System.clearProperty(LicenseServer.SERVER);
    }

    @Test
    void theStandInRefusesEveryRequest() throws Exception {
        try (LicenseServerStandIn standIn = new LicenseServerStandIn(0)) {
            System.setProperty(LicenseServer.SERVER, standIn.address());
            License license = new License("a", "sq", "mixing-station", 0, null, null);
            ActivationException refused = assertThrows(ActivationException.class, () -> new ActivationInfo(new DeviceInfo()).encode(license));
            assertEquals(LicenseServerStandIn.REFUSAL, refused.getMessage());
            assertThrows(ActivationException.class, () -> ActivationInfo.release(license));
            assertThrows(ActivationException.class, () -> LicenseServer.post("/restore", Map.of("app", "mixing-station")));
        }
    }

    @Test
    void unsetTheSettingPointsAtThisMachine() {
        assertTrue(LicenseServer.address().startsWith("http://127.0.0.1:"));
    }
}
