package blob.amo;

import blob.app.MainController;
import blob.backup.BackupManager;
import blob.context.Context;
import blob.dialogs.MessageDialog;
import blob.dialogs.TextInputDialog;
import blob.files.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Backs the program's folder up into a zip in the export folder, and restores it from such a zip.
 */
public final class BackupDialog {
    private final Context context;
    private final MainController controller;

    public BackupDialog(Context context) {
        this.context = context;
        this.controller = context.host.services;
    }

    /** Writes a backup of the program's folder and tells where it is. */
    public void showBackup() {
        String stamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
        File file = controller.files.newFile("mixingstation_backup_" + stamp + ".zip");
        try {
            BackupManager.createBackup(controller.getConfig(), file);
            MessageDialog.create(context, "Backup created", "The backup was saved as\n" + file.getAbsolutePath()).show();
        } catch (IOException e) {
            MessageDialog.create(context, "Backup failed", e.getMessage()).show();
        }
    }

    /** Asks for the path of a backup zip and restores the program's folder from it. */
    public void showRestore() {
        TextInputDialog input = new TextInputDialog(context, context.host);
        input.title = "Path of the backup zip";
        input.text = controller.files.newFile("mixingstation_backup.zip").getAbsolutePath();
        input.setOnSubmit(this::restore);
    }

    private boolean restore(String path) {
        File folder = new File(controller.getConfig().directory, BackupManager.backupFolderName);
        try {
            FileUtil.deleteRecursively(folder);
            extract(new File(path.trim()), folder);
            if (!BackupManager.hasBackupMeta(folder)) {
                FileUtil.deleteRecursively(folder);
                MessageDialog.create(context, "Restore failed", path + " is not a backup").show();
                return true;
            }
            BackupManager.restoreBackup(controller.getStore(), folder);
            FileUtil.deleteRecursively(folder);
            MessageDialog.create(context, "Backup restored", "Restart the program to use the restored settings").show();
        } catch (IOException e) {
            MessageDialog.create(context, "Restore failed", e.getMessage()).show();
        }
        return true;
    }

    /** Writes the entries of a zip into the folder under their paths. */
    private static void extract(File zipFile, File folder) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File file = new File(folder, entry.getName());
                if (!file.toPath().normalize().startsWith(folder.toPath())) {
                    throw new IOException("Entry outside the backup: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
