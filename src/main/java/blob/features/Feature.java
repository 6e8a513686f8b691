package blob.features;

/** Something a licence unlocks, known by its id: licences name the feature they unlock by it. */
public abstract class Feature {
    protected final String id;

    protected Feature(String id) {
        this.id = id;
    }

    /** Whether the feature unlocks the console family of the channel (see blob.mixers.Component). */
    public abstract boolean supportsChannel(int channel);

    /** Whether a licence for the id unlocks the feature. */
    public boolean matchesId(String id) {
        return this.id.equals(id);
    }

    /** Whether the feature is the one of the name a caller asks for. */
    public boolean matchesName(String name) {
        return id.equals(name);
    }

    public abstract String getName();
}
