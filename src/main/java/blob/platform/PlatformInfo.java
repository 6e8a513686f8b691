package blob.platform;

/** What differs between the platforms the program runs on. */
public final class PlatformInfo {
    /** Appended to the names of the folders the program makes in its own folder; none on the desktop. */
    public static final String folderSuffix = "";

    private PlatformInfo() {
    }
}
