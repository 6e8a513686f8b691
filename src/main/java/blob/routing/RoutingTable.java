package blob.routing;

import blob.blocks.Block;

import java.util.ArrayList;
import java.util.List;

/** The blocks of a console's routing configuration that signals are routed from (sources) and to (targets). */
public abstract class RoutingTable {
    protected final RoutingConfig config;
    public final List<Block> sources = new ArrayList<>();
    public final List<Block> targets = new ArrayList<>();

    protected RoutingTable(RoutingConfig config) {
        this.config = config;
    }

    /** Fills {@link #sources} and {@link #targets} from the config. */
    public abstract void populate();

    /** The blocks a source block's channels send to. */
    public List<Block> targetsFor(Block source) {
        return targets;
    }

    /** Lists the blocks anew. */
    public final void initialize() {
        sources.clear();
        targets.clear();
        populate();
    }
}
