package blob.gesture;

import blob.task.Task;
import blob.ui.ClickListener;
import blob.ui.TouchHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Tells a press apart: begin() at the touch, finish() at its release gives a click, unless the press
 * was held {@link #LONG_PRESS_MS} — then the long click came (on the render thread) and the release gives nothing.
 */
public final class GestureHandler {
    public static final long LONG_PRESS_MS = 500;
    private static final Timer timer = new Timer("gestures", true);

    private final ClickListener listener;
    private TimerTask pending;
    private boolean longFired;

    public GestureHandler(ClickListener listener, TouchHandler owner) {
        this.listener = listener;
    }

    public synchronized void begin() {
        cancel();
        longFired = false;
        pending = new TimerTask() {
            @Override
            public void run() {
                new Task(() -> fireLong(this)).post();
            }
        };
        timer.schedule(pending, LONG_PRESS_MS);
    }

    private synchronized void fireLong(TimerTask task) {
        if (pending != task) return;
        pending = null;
        longFired = true;
        listener.onLongClick(0);
    }

    public synchronized void cancel() {
        if (pending != null) pending.cancel();
        pending = null;
    }

    public void finish() {
        boolean click;
        synchronized (this) {
            click = pending != null && !longFired;
            cancel();
        }
        if (click) listener.onClick(0);
    }
}
