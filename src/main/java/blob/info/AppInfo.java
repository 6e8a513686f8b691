package blob.info;

/** The program's name and version, as the web API's /info gives them. */
public final class AppInfo {
    public final String name;
    public String version;
    public int versionCode;

    public AppInfo(String name) {
        this.name = name;
    }
}
