package blob.ado;

import blob.aaq.AlternateAction;
import blob.ui.LongClickListener;
import blob.concurrency.pools.AssetOpener;
import blob.threads.MainThreadTask;
import blob.ui.ClickListener;

import com.badlogic.gdx.Input;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Tells what a touch was: a press held for half a second is a long click; one released before
 * that is a click, or the alternate action for the right button. A reset (the touch became a
 * drag) ends the touch as neither.
 */
public final class TouchGesture {
    private static final long LONG_PRESS_MILLIS = 500;
    private final ClickListener clicks;
    private final LongClickListener longClicks;
    private final AlternateAction<Object> alternate;
    private ScheduledFuture<?> pending;
    /** Counts the presses, so that the check of an earlier press does not fire for a later one. */
    private int presses;
    private boolean down;
    private int button;

    public TouchGesture(ClickListener clicks, LongClickListener longClicks, AlternateAction<Object> alternate) {
        this.clicks = clicks;
        this.longClicks = longClicks;
        this.alternate = alternate;
    }

    /** A press of the given button. */
    public void start(int button) {
        reset();
        this.button = button;
        down = true;
        if (button == Input.Buttons.RIGHT) {
            return;
        }
        int press = ++presses;
        pending = AssetOpener.executor().schedule(
                () -> new MainThreadTask(() -> fire(press)).post(), LONG_PRESS_MILLIS, TimeUnit.MILLISECONDS);
    }

    /** The press was released: a click, unless it was reset or held to a long click. */
    public void finish() {
        if (!down) {
            return;
        }
        reset();
        if (button == Input.Buttons.RIGHT) {
            alternate.onAlternateAction(button, null);
        } else {
            clicks.onClick(button);
        }
    }

    public void reset() {
        down = false;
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
        down = false;
        longClicks.onLongClick(button);
    }
}
