package blob.themefiles;

import blob.repository.RepositoryItem;

import java.io.File;

/**
 * A theme: a style sheet in the user's theme folder, or one that the program ships. The file of a
 * shipped theme is the name of its resource.
 */
public class ThemeInfo extends RepositoryItem {
    private final String name;
    public final long timestamp;
    /** The folder that holds the theme's files. */
    public final File dir;

    public ThemeInfo(String name, long timestamp, File file) {
        this.name = name;
        this.timestamp = timestamp;
        this.file = file;
        this.dir = file.getParentFile();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getModified() {
        return timestamp;
    }

    /** The name to show for the theme. */
    public String getDisplayName() {
        return name;
    }

    public boolean hasName(String name) {
        return this.name.equals(name);
    }

    /** Whether the theme is no theme of the user's (one the program ships), so an edit of it is saved as a new one. */
    public boolean isUnnamed() {
        return isReadOnly();
    }

    /** Whether the program ships the theme. */
    public boolean isInternal() {
        return false;
    }

    @Override
    public boolean isReadOnly() {
        return isInternal();
    }

    /**
     * A theme that the program ships: its name is "int-" and the name of its style sheet among the
     * program's resources.
     */
    public static final class ThemeInfoBuilder extends ThemeInfo {
        private final String displayName;
        public final String id;

        public ThemeInfoBuilder(String displayName, String fileName) {
            this(displayName, fileName, null);
        }

        public ThemeInfoBuilder(String displayName, String fileName, String id) {
            super("int-" + fileName, 0, new File(fileName));
            this.displayName = displayName;
            this.id = id;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public boolean isInternal() {
            return true;
        }
    }
}
