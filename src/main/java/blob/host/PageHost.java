package blob.host;

import blob.context.Context;
import blob.rack.RackOverviewPanel;

/** What a page makes the panels it shows with. */
public final class PageHost {
    public final Panels panels = new Panels();

    public static final class Panels {
        /** The list of the effects rack's slots. */
        public RackOverviewPanel createPanel(Context context) {
            return new RackOverviewPanel(context);
        }
    }
}
