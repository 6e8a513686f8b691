package blob.repository;

import java.io.File;

/**
 * The folder of the user's themes, in the program's settings folder.
 */
public final class ThemeFolder {
    private static File directory;

    private ThemeFolder() {
    }

    /** A file of that name in the theme folder. */
    public static File fileFor(String name) {
        return new File(directory, name);
    }

    /** Opens the theme folder, creating it where it is missing. */
    public static final class Builder {
        public File build(File root, String name) {
            File dir = new File(root, name);
            dir.mkdirs();
            directory = dir;
            return dir;
        }
    }
}
