package blob.licensing2;

import blob.events.EventSink;
import blob.hardware.DeviceInfo;
import blob.keys.PublicKeyProvider;
import blob.licensing.License;
import blob.mixers.Mixer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The licence store over a folder of its own: what it reports without a licence, and what it refuses. */
class LicenseStoreTest {
    @TempDir
    Path folder;
    private final EventSink events = new EventSink();

    private LicenseStore store() {
        return new LicenseStore(folder.toString(), new PublicKeyProvider(), new DeviceInfo(), "mixing-station-desktop", events);
    }

    /** A licence file for this device, signed with bytes that no key made; unsigned when signature is null. */
    private static String file(String name, String feature, String app, long expires, String signature) throws Exception {
        String data = "{\"name\":\"" + name + "\",\"feature\":\"" + feature + "\",\"app\":\"" + app + "\",\"expires\":"
                + expires + ",\"hwid\":\"" + new DeviceInfo().getHardwareId() + "\"}";
        String license = Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8));
        return "{\"license\":\"" + license + "\"" + (signature == null ? "" : ",\"signature\":\"" + signature + "\"") + "}";
    }

    @Test
    void withoutLicenceTheStoreIsLoadedAndGrantsNothing() {
        List<Object> posted = new ArrayList<>();
        events.register(3, (event, status, sender) -> posted.add(status));
        LicenseStore store = store();
        assertEquals(0, store.getStatus().code, "loading");
        store.load();
        assertEquals(1, store.getStatus().code);
        assertEquals(List.of(store.getStatus()), posted);
        assertTrue(store.getActiveLicenses().isEmpty());
        assertFalse(store.hasFeature("rf"));
        assertFalse(store.isAvailable(Mixer.getRegistry().groups[0].components[2]), "SQ");
        License license = License.read(store);
        assertFalse(license.isActivated());
        assertFalse(license.isPro());
    }

    @Test
    void forgedAndUnsignedLicencesAreRefusedOnImport() throws Exception {
        LicenseStore store = store();
        store.load();
        String forged = Base64.getEncoder().encodeToString(new byte[256]);
        for (String text : new String[]{file("a", "sq", "mixing-station", 0, forged), file("b", "rf", "mixing-station", 0, null)}) {
            Activation activation = store.activate(text);
            assertFalse(activation.activated);
            assertTrue(activation.licenseFile.isFile());
        }
        assertTrue(store.getActiveLicenses().isEmpty());
        assertEquals(2, store.getInvalidLicenses().size());
        assertFalse(store.isAvailable(Mixer.getRegistry().groups[0].components[2]));
        assertFalse(store.hasFeature("rf"));
        LicenseStore reloaded = store();
        reloaded.load();
        assertTrue(reloaded.getActiveLicenses().isEmpty());
        assertEquals(2, reloaded.getInvalidLicenses().size());
        assertThrows(IOException.class, () -> store.activate("not a license"));
    }

    @Test
    void expiredLicencesAndOtherAppsAreRefused() throws Exception {
        LicenseStore store = store();
        store.load();
        LicenseExpiredException expired = assertThrows(LicenseExpiredException.class,
                () -> store.activate(file("c", "sq", "mixing-station", 1000L, null)));
        assertTrue(expired.getMessage().startsWith("License expired: 1970-01-01"));
        IOException other = assertThrows(IOException.class, () -> store.activate(file("d", "sq", "other-app", 0, null)));
        assertEquals("License file not for this app type", other.getMessage());
        assertTrue(store.getInvalidLicenses().isEmpty());
    }

    @Test
    void aStoreWhoseFolderCantBeMadeReportsTheError() throws IOException {
        Files.writeString(folder.resolve("licenses"), "a file where the folder should be");
        LicenseStore store = store();
        store.load();
        Status status = store.getStatus();
        assertEquals(2, status.code);
        assertEquals("Could not access licenses directory", status.error.getMessage());
        assertEquals(2, new Status(new IOException()).code);
        assertTrue(new File(folder.toFile(), "licenses").isFile());
    }
}
