package blob.console;

import blob.app.AppContext;
import blob.channel.Channel;
import blob.property.Property;
import blob.recall.ChannelSettings;
import blob.recall.RecallItem;
import blob.serial.Node;

import java.util.ArrayList;
import java.util.List;

/** The console-wide values of a scene: every registered console value "V/C/B" that is not a channel's (see ChannelSettings), by key. */
public final class ConsoleSettings {
    private final AppContext<?> context;
    private Node data = new Node();

    public ConsoleSettings(AppContext<?> context) {
        this.context = context;
    }

    /** The parts of a scene, by their bits: channel levels, FX racks, channel EQ. */
    public static List<RecallItem> items() {
        List<RecallItem> items = new ArrayList<>();
        items.add(new RecallItem("Levels", 0));
        items.add(new RecallItem("FX", 1));
        items.add(new RecallItem("EQ", 2));
        return items;
    }

    public void load(Node node) {
        data = node == null ? new Node() : node;
    }

    public Node toNode() {
        return data;
    }

    /** Takes the console's current values (the channel argument is unused: the console has no channel). */
    public void read(Channel channel, int flags) {
        data = new Node();
        for (Property<?> p : context.getControls().getControls())
            if (isConsoleValue(p.name)) data.put(p.name, p.get());
    }

    /** Sets the console's values to the held ones. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void apply() {
        for (Property p : context.getControls().getControls()) {
            Object v = isConsoleValue(p.name) ? data.values.get(p.name) : null;
            if ((v = ChannelSettings.like(p.get(), v)) != null) p.set(v, this);
        }
    }

    static boolean isConsoleValue(String key) {
        String[] k = key == null ? new String[0] : key.split("/");
        return k.length == 3 && k[0].matches("\\d+") && !ChannelSettings.isChannelValue(k[0]);
    }
}
