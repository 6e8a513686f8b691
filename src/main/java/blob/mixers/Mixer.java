package blob.mixers;

import java.util.List;

/** A console family of the registry that licences unlock; the channels are the ones blob.licensing2.LicenseCatalog names. */
public final class Mixer implements Component {
    private static final Registry REGISTRY = new Registry(
            new Group("Allen & Heath", false,
                    new Mixer("Avantis", 10, "Avantis", "Avantis Solo"),
                    new Mixer("dLive", 11, "dLive"),
                    new Mixer("SQ", 5, "SQ-5", "SQ-6", "SQ-7", "SQ-Rack"),
                    new Mixer("GLD", 4, "GLD"),
                    new Mixer("Qu", 1, "Qu"),
                    new Mixer("CQ", 16, "CQ")),
            new Group("Behringer", false,
                    new Mixer("Wing", 6, "Wing", "Wing Compact", "Wing Rack")));

    private final String label;
    private final int channel;
    private final List<String> unlocks;
    Group group;

    private Mixer(String label, int channel, String... unlocks) {
        this.label = label;
        this.channel = channel;
        this.unlocks = List.of(unlocks);
    }

    public static Registry getRegistry() {
        return REGISTRY;
    }

    @Override
    public int getChannel() {
        return channel;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public List<String> getUnlocks() {
        return unlocks;
    }

    @Override
    public Group getFeature() {
        return group;
    }

    /** The makers and their families. */
    public static final class Registry {
        public final Group[] groups;

        Registry(Group... groups) {
            this.groups = groups;
        }
    }
}
