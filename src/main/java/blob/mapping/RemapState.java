package blob.mapping;

import blob.recall.RecallContext;
import blob.ref.ChannelRef;
import blob.target.Target;

import java.util.ArrayList;
import java.util.List;

/** A recall with remapped channels: each link recalls a stored channel onto another; with links, channels without one are left out. */
public final class RemapState extends RecallContext {
    public final List<Link> links = new ArrayList<>();
    /** The scene (by index) being recalled. */
    public int sceneIndex;

    @Override
    public ChannelRef map(ChannelRef stored) {
        if (links.isEmpty()) return stored;
        for (Link l : links)
            if (l.from.group == stored.type && l.from.index == stored.number) return new ChannelRef(l.to.group, l.to.index);
        return null;
    }

    /** A stored channel and the channel it is recalled onto. */
    public static final class Link {
        public final Target from, to;

        public Link(Target from, Target to) {
            this.from = from;
            this.to = to;
        }
    }
}
