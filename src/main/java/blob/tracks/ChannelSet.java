package blob.tracks;

import blob.app.AppContext;
import blob.channel.Channel;

/** A model's channels, found by their index or by their group and place. */
public final class ChannelSet {
    private final AppContext<?> model;

    public ChannelSet(AppContext<?> model) {
        this.model = model;
    }

    /** The channel of that index (see Channel.info), or null. */
    public Channel byIndex(int index) {
        for (Channel c : model.channels)
            if (c.info.index == index) return c;
        return null;
    }

    /** Whether the model has a group of that id. */
    public boolean hasGroup(int group) {
        for (Channel c : model.channels)
            if (c.placement.group.id == group) return true;
        return false;
    }

    /** The channel at the place in the group, or null. */
    public Channel at(int group, int index) {
        for (Channel c : model.channels)
            if (c.placement.group.id == group && c.placement.index == index) return c;
        return null;
    }
}
