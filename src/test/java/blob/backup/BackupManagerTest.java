package blob.backup;

import blob.store.ThemeStoreConfig;
import blob.store.ThemeStoreProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import static org.junit.jupiter.api.Assertions.*;

class BackupManagerTest {
    @TempDir
    Path dir;
    @TempDir
    Path out;

    private void write(String name, String text) throws IOException {
        Path file = dir.resolve(name);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    private File backup() throws IOException {
        write("settings.json", "{\"a\":1}");
        write("themes/dark.json", "{}");
        write("licenses/sq.lic", "key");
        write(".tmp/part", "x");
        write(".telemetry/log", "x");
        write(".auth.json", "{}");
        File zip = out.resolve("backup.zip").toFile();
        BackupManager.createBackup(new ThemeStoreConfig(dir.toFile()), zip);
        return zip;
    }

    @Test
    void backupHoldsMetaAndSettingsButNoLicensesOrPrivateFiles() throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(backup())) {
            zip.stream().forEach(e -> names.add(e.getName()));
        }
        assertTrue(names.containsAll(List.of("backup_meta_info.json", "settings.json", "themes/dark.json")), names.toString());
        assertEquals(3, names.size(), names.toString());
    }

    @Test
    void restoreReplacesTheFolderFromTheExtractedBackup() throws IOException {
        File zipFile = backup();
        write("settings.json", "{\"a\":2}");
        write("added.json", "{}");
        File folder = dir.resolve(BackupManager.backupFolderName).toFile();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                Path file = folder.toPath().resolve(e.getName());
                Files.createDirectories(file.getParent());
                Files.copy(zip, file);
            }
        }
        assertTrue(BackupManager.hasBackupMeta(folder));

        BackupManager.restoreBackup(new ThemeStoreProvider(new ThemeStoreConfig(dir.toFile())), folder);

        assertEquals("{\"a\":1}", Files.readString(dir.resolve("settings.json")));
        assertTrue(Files.exists(dir.resolve("themes/dark.json")));
        assertTrue(Files.exists(dir.resolve(".tmp/part")));
        assertFalse(Files.exists(dir.resolve("added.json")));
        assertFalse(Files.exists(dir.resolve("licenses")));
        assertFalse(Files.exists(dir.resolve("backup_meta_info.json")));
    }

    @Test
    void restoreRefusesAFolderWithoutMeta() throws IOException {
        write("settings.json", "{}");
        Files.createDirectories(out.resolve("empty"));
        ThemeStoreProvider store = new ThemeStoreProvider(new ThemeStoreConfig(dir.toFile()));
        assertThrows(IOException.class, () -> BackupManager.restoreBackup(store, out.resolve("empty").toFile()));
        assertTrue(Files.exists(dir.resolve("settings.json")));
    }
}
