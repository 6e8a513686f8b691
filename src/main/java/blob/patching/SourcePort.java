package blob.patching;

/** A source an output can be patched from: the id the console knows it by, and its name. */
public class SourcePort {
    public final int id;
    public final String name;
    /** Whether the source is always there, not one the user picks. */
    public boolean fixed;

    public SourcePort(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
