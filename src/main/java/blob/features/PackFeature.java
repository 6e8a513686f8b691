package blob.features;

/**
 * A bundle that unlocks every console family: sold as products of their own (one per term), each
 * of which a licence may name instead of the bundle's id.
 */
public final class PackFeature extends Feature {
    private final String name;
    private final String productId;
    private final String description;

    public PackFeature(String name, String id, String productId, String description) {
        super(id);
        this.name = name;
        this.productId = productId;
        this.description = description;
    }

    @Override
    public boolean supportsChannel(int channel) {
        return true;
    }

    @Override
    public boolean matchesId(String id) {
        return super.matchesId(id) || productId.equals(id);
    }

    @Override
    public String getName() {
        return name + " (" + description + ")";
    }
}
