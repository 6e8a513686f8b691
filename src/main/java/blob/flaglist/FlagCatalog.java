package blob.flaglist;

import blob.console.ConsoleSettings;
import blob.flags.FlagItem;
import blob.recall.RecallItem;

import java.util.ArrayList;
import java.util.List;

/** The scope flags of scenes: the parts a scene recalls (see ConsoleSettings.items). */
public final class FlagCatalog {
    private FlagCatalog() {
    }

    public static List<FlagItem> all() {
        List<FlagItem> flags = new ArrayList<>();
        for (RecallItem item : ConsoleSettings.items()) flags.add(new FlagItem(item.name, item.bit));
        return flags;
    }
}
