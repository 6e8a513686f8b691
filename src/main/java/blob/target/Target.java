package blob.target;

import blob.app.AppContext;
import blob.channel.Channel;
import blob.tracks.ChannelSet;

/** A channel by its group (id) and its place in the group, as a scene's remap names the channels it recalls from and onto. */
public final class Target {
    public final int group;
    public final int index;

    public Target(int group, int index) {
        this.group = group;
        this.index = index;
    }

    /** The channel of that index (see Channel.info). */
    public static Target of(ChannelSet channels, int index) {
        Channel c = channels.byIndex(index);
        if (c == null) throw new IllegalArgumentException("No channel " + index);
        return new Target(c.placement.group.id, c.placement.index);
    }

    /** The model's channel this names. */
    public Channel resolve(ChannelSet channels, AppContext<?> context) throws Missing, Invalid {
        if (!channels.hasGroup(group)) throw new Missing();
        Channel c = channels.at(group, index);
        if (c == null) throw new Invalid();
        return c;
    }

    /** The model has no group of the id. */
    public static final class Missing extends Exception {
    }

    /** The group has no channel at the place. */
    public static final class Invalid extends Exception {
    }
}
