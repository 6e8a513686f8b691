package blob.scribble;

import blob.app.AppContext;
import blob.clock.Clock;
import blob.context.Context;
import blob.page.Page;
import blob.screen.Screen;
import blob.ui.Widget;

/**
 * A page over the opened console's channels: {@link #show} builds it each time it is shown, over the
 * console's model ({@link #device}); {@link #hide} releases it when it is left. The mixer view's menu
 * entries that it shows go back to the mixer view and run there.
 */
public abstract class ChannelPage extends Screen {
    /** The context the page shows its title and content in. */
    protected final Context screen = context;
    /** The console's model; taken anew by {@link #reset}. */
    protected AppContext<?> device;
    /** The channel the page was opened for. */
    protected int channel;

    protected ChannelPage(Clock clock, int id) {
        super(clock, id);
    }

    /** The id of the page to go back to; -1 for the one shown before. */
    public int getBackId() {
        return -1;
    }

    /** Takes the console's model that is open now. */
    protected void reset() {
        device = controller.appContext;
    }

    @Override
    public abstract void show();

    /** Releases what {@link #show} built. */
    public void hide() {
    }

    @Override
    public void onStart() {
        reset();
        show();
    }

    @Override
    public void onDispose() {
        hide();
    }

    @Override
    public boolean onMenuAction(int itemId, Widget item) {
        context.back();
        Page view = context.currentPage();
        return view != this && view instanceof Screen && ((Screen<?, ?, ?>) view).onMenuAction(itemId, item);
    }
}
