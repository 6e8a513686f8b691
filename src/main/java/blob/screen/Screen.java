package blob.screen;

import blob.context.Context;
import blob.data.DataContainer;
import blob.page.Page;

/**
 * A page that a document's navigation keeps and that remote clients see: it has the id of its kind
 * and saves its state for them. Its type parameters are left to the screens that extend it.
 */
public abstract class Screen<A, B, C> extends Page {
    public final int id;

    protected Screen(Context context, int id) {
        super(context);
        this.id = id;
    }

    /** Writes what it takes to show the screen again as it is now. */
    public abstract void saveState(DataContainer data);
}
