package blob.version;

/** A version of the program, as it is shown: e.g. "1.0". */
public final class Version {
    private final String name;

    public Version(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
