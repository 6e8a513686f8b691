package blob.backup;

import blob.data.DataContainer;
import blob.data.JsonCodec;
import blob.files.FileUtil;
import blob.platform.PlatformInfo;
import blob.store.ThemeStoreConfig;
import blob.store.ThemeStoreProvider;
import blob.store.ZipWriter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;

public final class BackupManager
{
    /**
     * restoreBackup skips the folder of this name when copying.
     */
    public static final String backupFolderName = "backup" + PlatformInfo.folderSuffix;

    public static boolean hasBackupMeta(File folder)
    {
        // Only checks that the file exists; its content is not read.
        File metaFile = new File(folder, "backup_meta_info.json");
        return metaFile.exists();
    }

    public static void createBackup(ThemeStoreConfig config, File targetFile) throws IOException {
        /* The meta file marks the archive as a restorable backup. */
        DataContainer metaInfo = new DataContainer();
        // Whole seconds as text, e.g. 12345678 ms gives "12345".
        metaInfo.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
        String json = new JsonCodec().toJson(metaInfo);

        // Leaves out entries under licenses, .tmp and .telemetry, and an entry named exactly
        // .auth.json. An .auth.json in a subfolder is still included.
        ZipWriter.write(config.directory, targetFile,
                zipOut -> {
                    zipOut.putNextEntry(new ZipEntry("backup_meta_info.json"));
                    zipOut.write(json.getBytes(StandardCharsets.UTF_8));
                },
                new ChainedFilter(
                        new PrefixExcludeFilter("licenses"),
                        new PrefixExcludeFilter(".tmp"),
                        new PrefixExcludeFilter(".telemetry"),
                        name -> !name.equals(".auth.json")
                )
        );
    }

    public static void restoreBackup(ThemeStoreProvider store, File restoredFolder) throws IOException {
        final ThemeStoreConfig themeStoreConfig = store.getConfig();

        String restoredFolderName = restoredFolder.getName();
        File metaFile = new File(restoredFolder, "backup_meta_info.json");

        if(!metaFile.exists()) {
            throw new IOException("Meta file not found");
        }

        // Deleted before the store is touched, so this failure leaves the store unchanged. Once
        // deleted, the folder no longer passes hasBackupMeta.
        if(!metaFile.delete()) {
            throw new IOException("Could not delete meta file");
        }

        // listFiles returns null when the store directory is missing or unreadable, and the loop
        // then throws.
        File backupFolder = new File(restoredFolder, backupFolderName);
        /* Clear the store directory, keeping the .tmp entry and the folder being restored from. */
        for(final File file : themeStoreConfig.directory.listFiles()) {
            if(file.getName().equals(".tmp")) {
                continue;
            }

            if(file.isDirectory()) {
                // Matched by name only, so the restored folder is kept only if it sits directly in
                // the store directory.
                if(file.getName().equals(restoredFolderName)) {
                    continue;
                }

                FileUtil.deleteRecursively(file);
            } else if(file.isFile()) {
                file.delete();
            }
        }

        /* Copy everything except the backup folder into the store directory. */
        FileUtil.copy(restoredFolder, themeStoreConfig.directory, true, (file) -> {
            // File equality compares paths, so only that exact nested folder is skipped.
            return !file.equals(backupFolder);
        });

        /* Delete the folder that was restored from. */
        FileUtil.deleteRecursively(restoredFolder);
    }

    /**
     * A filter implementation which combines multiple filters (ANDed).
     */
    public static final class ChainedFilter implements ZipWriter.EntryFilter
    {
        private final ZipWriter.EntryFilter[] filters;

        private ChainedFilter(ZipWriter.EntryFilter... filters)
        {
            this.filters = filters;
        }

        @Override
        public final boolean accept(String entryName)
        {
            // Stops at the first rejecting filter. An empty chain accepts everything.
            for(int i = 0; i < this.filters.length; i++) {
                if(!this.filters[i].accept(entryName)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Excludes entries whose path starts with a given directory prefix.
     * The prefix should be given without a trailing separator.
     */
    static final class PrefixExcludeFilter implements ZipWriter.EntryFilter
    {
        private final String prefix;

        private PrefixExcludeFilter(String prefix)
        {
            this.prefix = prefix;
        }

        @Override
        public final boolean accept(String entryName)
        {
            // Both separators are checked. The bare name "licenses" and "licensesX/a" are not
            // excluded.
            return !entryName.startsWith(this.prefix + '/') &&
                    !entryName.startsWith(this.prefix + '\\');
        }
    }
}
