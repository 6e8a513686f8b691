package blob.versions;

/** A firmware version, or a range of them, that a console's feature set stands for. */
public abstract class Version {
    /** Whether the console's firmware is one this stands for. */
    public abstract boolean covers(Version firmware);
}
