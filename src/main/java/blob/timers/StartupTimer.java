package blob.timers;

import blob.app.MainController;
import blob.clock.Clock;
import blob.log.Log;

import com.badlogic.gdx.utils.Timer;

/**
 * The trial: a console opened without a licence is disconnected after ten minutes, or at once when
 * another document becomes active; the user is then told, and the console's screen is left.
 */
public final class StartupTimer {
    private static final float SECONDS = 10 * 60f;
    public final TimerJob task = new TimerJob(this::timeout);
    public boolean running;
    private final MainController controller;

    public StartupTimer(MainController controller) {
        this.controller = controller;
    }

    public void start() {
        running = true;
        Timer.schedule(task.handle, SECONDS);
    }

    public void timeout() {
        task.handle.cancel();
        running = false;
        Clock document = controller.activeDocument;
        if (document != null && !document.getLicense().isActivated()) {
            Log.log(document.display.getContext(), "Trial ended: no licence activated", 0);
            document.display.getContext().back();
        }
    }
}
