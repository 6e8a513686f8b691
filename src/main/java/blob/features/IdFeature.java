package blob.features;

/** Unlocks one console family; its id is its name. */
public final class IdFeature extends Feature {
    private final int channel;

    public IdFeature(String id, int channel) {
        super(id);
        this.channel = channel;
    }

    @Override
    public boolean supportsChannel(int channel) {
        return this.channel == channel;
    }

    @Override
    public String getName() {
        return id;
    }
}
