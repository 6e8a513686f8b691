package blob.preset;

import blob.app.AppContext;
import blob.recall.RecallContext;
import blob.ref.ChannelRef;

import java.util.ArrayList;
import java.util.List;

/** What a scene recalls: the console-wide scope bits, and the channels recalled onto others (none: each onto itself). */
public final class ScopeSelection extends RecallContext {
    public int globalScope = -1;
    public final List<ChannelScope> channelScopes = new ArrayList<>();

    public static ScopeSelection defaults(AppContext<?> app) {
        return new ScopeSelection();
    }

    @Override
    public ChannelRef map(ChannelRef stored) {
        if (channelScopes.isEmpty())
            return stored;
        for (ChannelScope scope : channelScopes)
            if (scope.src.equals(stored))
                return scope.dest;
        return null;
    }

    public static final class ChannelScope {
        public final ChannelRef src, dest;
        public int scope;

        public ChannelScope(ChannelRef src, ChannelRef dest) {
            this.src = src;
            this.dest = dest;
        }
    }
}
