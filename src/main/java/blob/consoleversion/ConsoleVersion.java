package blob.consoleversion;

/** The firmware version a console reports, e.g. "1.5.2". */
public final class ConsoleVersion {
    private final String version;

    public ConsoleVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
