package blob.preset2;

import blob.app.AppContext;
import blob.property.Property;
import blob.signal.WindowedSignal;
import blob.xq.Channel;
import blob.xq.Curve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The section of a console's current scene: its channels' labels, the layer and the scene shown. */
public class PresetSection {
    public final List<Channel> channels = new ArrayList<>();
    public final Property<Integer> layer = new Property<>(0);
    public final Property<Integer> scene = new Property<>(0);

    /** Where a builder made the section: its place among the console's sections; 0 otherwise. */
    public int index;
    /** The lower halves of the section's two values, where a builder made it. */
    public WindowedSignal first, second;
    /** What keeps the upper halves; null for a section without one. */
    public SectionHelper helper;
    /** The section's value tables, by id. */
    private final Map<Integer, Curve> tables = new HashMap<>();

    /** A section that a builder makes for the console, without channels of its own. */
    public PresetSection(AppContext<?> context, int index) {
        this(0);
        this.index = index;
    }

    public PresetSection(int channels) {
        for (int i = 0; i < channels; i++)
            this.channels.add(new Channel());
    }

    /** The value table of that id; an empty one is made when there is none. */
    public Curve lookup(int id) {
        return tables.computeIfAbsent(id, k -> new Curve());
    }

    /** What keeps the section's upper halves and entries; null for a section without one. */
    public SectionHelper current() {
        return helper;
    }
}
