package blob.analyzer;

import blob.app.AppContext;
import blob.options.Choice;
import blob.property.Property;

/**
 * The console's RTA settings, as values of the console (status keys "70/0/0" source, "71/0/0" channel,
 * "72/0/0" pre/post): what the RTA analyses (0 the PAFL bus, 1 a channel), which input channel, and
 * whether before (false) or after (true) the channel's processing.
 */
public final class RtaSettings {
    public static final int SOURCE = 70, CHANNEL = 71, PRE_POST = 72;
    /** The sources' names, by their value. */
    public static final String[] SOURCES = {"PAFL", "Channel"};
    public final Property<Integer> source;
    public final Property<Integer> channel;
    public final Property<Boolean> prePost;
    /** The channels the RTA can analyse. */
    public final Channels channels;

    /** Creates the values in the model's store; the model registers them, so that they travel to and from the console. */
    public RtaSettings(AppContext<?> app) {
        source = app.properties.create(SOURCE + "/0/0", 0);
        channel = app.properties.create(CHANNEL + "/0/0", 0);
        prePost = app.properties.create(PRE_POST + "/0/0", false);
        channels = new Channels(app);
    }

    /** The averaging times the RTA offers. */
    public static Choice[] averagingOptions() {
        return new Choice[] {Choice.of("Off", 0), Choice.of("Fast", 1), Choice.of("Medium", 2), Choice.of("Slow", 3)};
    }

    /** The model's input channels, named by their strips' labels. */
    public static final class Channels {
        private final AppContext<?> app;

        Channels(AppContext<?> app) {
            this.app = app;
        }

        /** The channels' names as they are now. */
        public String[] names() {
            int count = Math.min(app.layout.inputs == null ? 0 : app.layout.inputs.count, app.strips.length);
            String[] names = new String[count];
            for (int i = 0; i < count; i++) {
                String name = app.strips[i].channel.label.name.get();
                names[i] = name == null || name.isEmpty() ? "Ch " + (i + 1) : name;
            }
            return names;
        }
    }
}
