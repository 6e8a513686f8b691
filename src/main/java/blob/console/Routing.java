package blob.console;

import blob.groups.ChannelGroup;

import java.util.ArrayList;
import java.util.List;

/** The groups of a console that signals can be routed from (sources) and to (destinations). */
public abstract class Routing {
    protected final ConsoleConfig config;
    public final List<ChannelGroup> sources = new ArrayList<>();
    public final List<ChannelGroup> destinations = new ArrayList<>();

    protected Routing(ConsoleConfig config) {
        this.config = config;
    }

    /** Fills {@link #sources} and {@link #destinations} from the config. */
    public abstract void populateLists();

    /** Lists the groups anew. */
    public final void build() {
        sources.clear();
        destinations.clear();
        populateLists();
    }
}
