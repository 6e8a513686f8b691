package blob.groups;

import java.util.ArrayList;
import java.util.List;

/**
 * A kind of a console's channels, such as its inputs or its mono aux mixes: its names, its type
 * (see the constants), whether its channels are stereo, and the groups its channels can send to.
 * Groups that route alike share one target list.
 */
public final class ChannelGroup extends ChannelCollection {
    public static final int INPUT = 0, BUS = 1, SEND = 2, RETURN = 3, PAFL = 4, DCA = 5, MAIN = 6, MONITOR = 7;

    public final String name;
    public final String shortName;
    /** The group's number; -1 for none. */
    public final int id;
    /** The kind of channels, one of the constants. */
    public final int type;
    public boolean stereo;
    /** The group's working mode, as the console's main mix mode sets it. */
    public int mode;
    /** The groups this group's channels send to, in order. */
    public List<ChannelGroup> targets = new ArrayList<>();

    public ChannelGroup(String name, String shortName, int id, int type) {
        this(name, shortName, id, type, false);
    }

    public ChannelGroup(String name, String shortName, int id, int type, boolean stereo) {
        this.name = name;
        this.shortName = shortName;
        this.id = id;
        this.type = type;
        this.stereo = stereo;
    }

    public void addTarget(ChannelGroup group) {
        if (!targets.contains(group))
            targets.add(group);
    }

    /** Adds the target right after another one; at the end where that one is not a target. */
    public void addTargetAfter(ChannelGroup after, ChannelGroup group) {
        if (targets.contains(group))
            return;
        int at = targets.indexOf(after);
        targets.add(at < 0 ? targets.size() : at + 1, group);
    }

    public void removeTarget(ChannelGroup group) {
        targets.remove(group);
    }

    @Override
    public String toString() {
        return name;
    }
}
