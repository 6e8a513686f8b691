package blob.version;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/** The program's version: its name, and its number, which grows with each release. */
public final class VersionInfo {
    /** This build of the program: the version of its pom.xml. */
    public static final VersionInfo CURRENT = new VersionInfo(readVersion(), 1);
    public final String versionName;
    public final int versionCode;

    public VersionInfo(String versionName, int versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    /** The version that the build wrote into version.properties. */
    private static String readVersion() {
        Properties properties = new Properties();
        try (InputStream in = VersionInfo.class.getResourceAsStream("version.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return properties.getProperty("version");
    }

    public Version getName() {
        return new Version(versionName);
    }
}
