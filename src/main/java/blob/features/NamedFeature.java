package blob.features;

/** Unlocks a function of the program rather than a console family. */
public final class NamedFeature extends Feature {
    private final String name;

    public NamedFeature(String id, String name) {
        super(id);
        this.name = name;
    }

    @Override
    public boolean supportsChannel(int channel) {
        return false;
    }

    @Override
    public String getName() {
        return name;
    }
}
