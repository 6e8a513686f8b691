package blob.screen;

import blob.app.AppContext;
import blob.app.MainController;
import blob.clock.Clock;
import blob.context.Context;
import blob.data.DataContainer;
import blob.host.PageHost;
import blob.ui.Widget;

/**
 * A screen that builds its content in {@link #open} each time it is shown (into {@link #window},
 * over the console's model {@link #model}) and releases it in {@link #close}; its menu entries go to
 * {@link #handleAction}, and its state is read and written as remote views save it.
 */
public abstract class WindowPage extends Screen<Object, Object, Object> {
    /** The context the page shows its title and content in. */
    protected final Context window = context;
    protected final MainController app = controller;
    /** What the page makes its panels with. */
    protected final PageHost host = new PageHost();
    /** The console's model that is open; null offline without one. */
    protected AppContext<?> model;
    private boolean opened;

    protected WindowPage(Clock clock, int id) {
        super(clock, id);
        model = controller.appContext;
    }

    /** Takes what the page is opened at (such as a slot's index), as its opener or a remote view gives it. */
    public void selectSlots(int... items) {
    }

    public void readState(DataContainer data) {
    }

    public void writeState(DataContainer data) {
    }

    /** Builds the page's content. */
    public abstract void open();

    /** Releases what {@link #open} built. */
    @Override
    public abstract void close();

    /** Runs a menu entry of the page; false when it is not the page's. */
    public boolean handleAction(int item, Widget target) {
        return false;
    }

    @Override
    public void onStart() {
        if (opened)
            close();
        for (Widget child : children)
            child.dispose();
        children.clear();
        model = controller.appContext;
        opened = true;
        open();
    }

    @Override
    public void onDispose() {
        if (opened)
            close();
        opened = false;
    }

    @Override
    public boolean onMenuAction(int itemId, Widget item) {
        return handleAction(itemId, item);
    }

    @Override
    public void restoreState(DataContainer data) {
        readState(data);
    }

    @Override
    public void saveState(DataContainer data) {
        writeState(data);
    }
}
