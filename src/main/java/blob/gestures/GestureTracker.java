package blob.gestures;

import blob.concurrency.pools.AssetOpener;
import blob.display.LongPressHandler;
import blob.rows.TableRowView;
import blob.threads.MainThreadTask;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Tells a row of a long press: a press held for half a second.
 */
public final class GestureTracker {
    private static final long LONG_PRESS_MILLIS = 500;
    private final TableRowView view;
    private final LongPressHandler<Object> handler;
    private ScheduledFuture<?> pending;
    /** Counts the presses, so that the check of an earlier press does not fire for a later one. */
    private int presses;

    public <V extends TableRowView & LongPressHandler<Object>> GestureTracker(V view) {
        this.view = view;
        this.handler = view;
    }

    public void press() {
        reset();
        int press = ++presses;
        pending = AssetOpener.executor().schedule(
                () -> new MainThreadTask(() -> fire(press)).post(), LONG_PRESS_MILLIS, TimeUnit.MILLISECONDS);
    }

    public void release() {
        reset();
    }

    public void reset() {
        if (pending != null) {
            pending.cancel(false);
            pending = null;
        }
    }

    private void fire(int press) {
        if (pending == null || press != presses) {
            return;
        }
        pending = null;
        handler.handleLongPress(view.row, view.item);
    }
}
