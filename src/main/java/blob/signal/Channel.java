package blob.signal;

import blob.routing.Group;

/** A source of the routing matrix: the id its route value takes, its name, and the channel it stands for (null for none). */
public class Channel {
    public final int id;
    public final String name;
    /** The console's channel behind the source, whose edit dialog its header opens; null for a plain source. */
    public blob.dw.Effect settings;
    /** A source a paired destination takes alone, not with the next one as a pair (blob.act.TrackRowView). */
    public boolean locked;
    /** A source a paired destination shows as taken and does not pick (so is every source of a showAll group). */
    public boolean bindable;

    public Channel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The source named with its group, e.g. "Local 3"; "-" for none. */
    public static String describe(Channel channel, Group<Channel> group) {
        if (channel == null) return "-";
        return group == null ? channel.name : group.label + " " + channel.name;
    }
}
