package blob.blocks;

import java.util.ArrayList;
import java.util.List;

/**
 * A kind of a GLD console's channels in its routing configuration (blob.routing.RoutingConfig), such
 * as its mono inputs or its stereo aux mixes: its names, its number and type (the constants of
 * blob.groups.ChannelGroup), its count, where it starts among the console's channels, and the blocks
 * its channels send to. Blocks that route alike share one list of children.
 */
public final class Block {
    public final String name;
    public final String shortName;
    /** The block's number; -1 for none. */
    public final int id;
    /** The kind of channels (blob.groups.ChannelGroup's constants). */
    public final int kind;
    public final boolean stereo;
    public int count;
    /** The first channel's index among the console's channels, as {@link blob.routing.RoutingConfig#refresh} places it. */
    public int offset;
    /** The channels each place takes: 2 for a main whose strip is a pair. */
    public int width = 1;
    /** The block whose channels this one's are paired with; null for none. */
    public Block parent;
    public boolean linked;
    /** The blocks this block's channels send to; shared with the blocks that route alike. */
    public List<Block> shared = new ArrayList<>();

    public Block(String name, String shortName, int id, int kind, boolean stereo) {
        this.name = name;
        this.shortName = shortName;
        this.id = id;
        this.kind = kind;
        this.stereo = stereo;
    }

    public Block(String name, String shortName, int id, int kind) {
        this(name, shortName, id, kind, false);
    }

    public void addChild(Block child) {
        if (!shared.contains(child))
            shared.add(child);
    }

    public void removeChild(Block child) {
        shared.remove(child);
    }

    @Override
    public String toString() {
        return name;
    }
}
