package blob.preset2;

import blob.property.Property;
import blob.xq.Channel;

import java.util.ArrayList;
import java.util.List;

/** The section of a console's current scene: its channels' labels, the layer and the scene shown. */
public class PresetSection {
    public final List<Channel> channels = new ArrayList<>();
    public final Property<Integer> layer = new Property<>(0);
    public final Property<Integer> scene = new Property<>(0);

    public PresetSection(int channels) {
        for (int i = 0; i < channels; i++)
            this.channels.add(new Channel());
    }
}
