package blob.transfer;

import blob.concurrency.pools.AssetOpener;
import blob.context.Context;
import blob.core.BaseController;
import blob.dialogs.FileTypes;
import blob.dialogs.MessageDialog;
import blob.dialogs.OptionsDialog;
import blob.theme2.ThemeRepository;
import blob.threads.MainThreadTask;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Moves the user's files in and out of the program: files put in its import folder are imported,
 * shared files are left where they were written for the user to take.
 */
public final class FileTransfer {
    private final Context context;
    private final BaseController controller;

    public FileTransfer(Context context, BaseController controller) {
        this.context = context;
        this.controller = controller;
    }

    /** The folder where files wait to be imported. */
    public static File inbox(BaseController controller) {
        return new File(controller.getConfig().directory, "import");
    }

    /**
     * Imports the files of a kind (2: themes) that wait in the import folder, off the render thread,
     * and removes them from there; then runs done.
     */
    public void importFiles(int kind, Runnable done) {
        AssetOpener.executor().execute(() -> {
            File[] files = inbox(controller).listFiles();
            if (files != null && kind == 2) {
                for (File file : files) {
                    if (!file.getName().endsWith(FileTypes.themeSuffix)) {
                        continue;
                    }
                    try {
                        importTheme(file);
                        Files.delete(file.toPath());
                    } catch (IOException e) {
                        String message = file.getName() + ": " + e.getMessage();
                        new MainThreadTask(() -> MessageDialog.create(context, "Import failed", message).show()).post();
                    }
                }
            }
            done.run();
        });
    }

    /** Imports an exported theme: its theme.json goes to the theme repository. */
    private void importTheme(File file) throws IOException {
        File dir = Files.createTempDirectory("theme").toFile();
        File json = new File(dir, "theme.json");
        try (ZipFile zip = new ZipFile(file)) {
            ZipEntry entry = zip.getEntry("theme.json");
            if (entry == null) {
                throw new IOException("No theme in the file");
            }
            try (InputStream in = zip.getInputStream(entry)) {
                Files.copy(in, json.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            new ThemeRepository(controller.getConfig()).importTheme(json, file.lastModified());
        } finally {
            json.delete();
            dir.delete();
        }
    }

    /** Shares a file: it stays in its folder, which is opened for the user. */
    public void share(File file, OptionsDialog.Callback callback) {
        Gdx.net.openURI(file.getParentFile().toURI().toString());
        callback.onDone("Saved to " + file.getAbsolutePath());
    }
}
