package blob.version;

/** The program's version: its name, and its number, which grows with each release. */
public final class VersionInfo {
    /** This build of the program: the version of its pom.xml. */
    public static final VersionInfo CURRENT = new VersionInfo("1.0", 1);
    public final String versionName;
    public final int versionCode;

    public VersionInfo(String versionName, int versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public Version getName() {
        return new Version(versionName);
    }
}
