package blob.storage;

import java.io.File;

/** The folder of the saved presets (a subfolder each kind) and of the files made to share them. */
public final class PresetStorage {
    private final File root;

    public PresetStorage(File root) {
        this.root = root;
    }

    public File path() {
        return root;
    }

    /** A file of that name in the folder of the files to share. */
    public File file(String name) {
        File dir = new File(root, "export");
        dir.mkdirs();
        return new File(dir, name);
    }
}
