package blob.globals;

import blob.console.ConsoleSettings;
import blob.recall.RecallItem;
import blob.recall.ScopeFlag;

import java.util.ArrayList;
import java.util.List;

/** The console-wide parts a scene recalls, as scopes. */
public final class GlobalPreset {
    private GlobalPreset() {
    }

    public static List<ScopeFlag> getScopes() {
        List<ScopeFlag> scopes = new ArrayList<>();
        for (RecallItem item : ConsoleSettings.items())
            scopes.add(new ScopeFlag(item.name, item.bit, item.name, false));
        return scopes;
    }
}
