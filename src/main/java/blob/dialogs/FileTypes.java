package blob.dialogs;

/** The extensions of the files that the program exports and imports. */
public final class FileTypes {
    /** An exported theme. */
    public static final String themeSuffix = ".mstheme";
    /** The suffix of a shared preset file (its JSON). */
    public static final String presetSuffix = ".json";

    private FileTypes() {
    }
}
