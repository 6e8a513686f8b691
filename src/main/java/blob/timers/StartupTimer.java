package blob.timers;

import blob.app.MainController;
import blob.clock.Clock;
import blob.log.Log;

import com.badlogic.gdx.utils.Timer;

/**
 * The start-up phase of the program. It ends after a while, or at once when a document becomes
 * active; then the user is told if the document's licence is not activated.
 */
public final class StartupTimer {
    private static final float SECONDS = 10f;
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
        if (document != null && !document.getLicense().isActivated())
            Log.log(document.display.getContext(), "No licence activated", 0);
    }
}
