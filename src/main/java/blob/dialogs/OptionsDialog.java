package blob.dialogs;

import blob.context.Context;
import blob.dialog.Dialog;

import java.io.File;
import java.io.IOException;

/**
 * Offers the ways to bring files in, or to hand a file out.
 */
public final class OptionsDialog extends Dialog {
    /** Told which way was chosen: 0 to import the files waiting, 1 to open the folder they wait in. */
    public interface Listener {
        void onOption(int step);
    }

    /** The file to hand out, and how it is shared. */
    public interface FileSource {
        File createFile() throws IOException;

        void share(File file, Callback callback);
    }

    /** Told the outcome of handing a file out. */
    public interface Callback {
        void onDone(String message);
    }

    public OptionsDialog(Context context, String title, Listener listener) {
        super(context);
        setTitle(title);
        addButton("Import", d -> {
            close();
            listener.onOption(0);
        });
        addButton("Open folder", d -> {
            close();
            listener.onOption(1);
        });
    }

    public OptionsDialog(Context context, String title, FileSource source) {
        super(context);
        setTitle(title);
        Callback report = message -> MessageDialog.create(context, title, message).show();
        addButton("Share", d -> {
            close();
            File file = createFile(source, report);
            if (file != null) {
                source.share(file, report);
            }
        });
        addButton("Save", d -> {
            close();
            File file = createFile(source, report);
            if (file != null) {
                report.onDone("Saved to " + file.getAbsolutePath());
            }
        });
    }

    private static File createFile(FileSource source, Callback report) {
        try {
            return source.createFile();
        } catch (IOException e) {
            report.onDone("Failed: " + e.getMessage());
            return null;
        }
    }
}
