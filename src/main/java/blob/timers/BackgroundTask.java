package blob.timers;

import blob.app.MainController;
import blob.clock.Clock;

import com.badlogic.gdx.utils.Timer;

/**
 * Reads the active document's licence again every minute while the controller lives, so that a
 * licence activated meanwhile takes effect; while it stays as it was, the document is left alone
 * (making it active again would end a running trial).
 */
public final class BackgroundTask {
    private static final float SECONDS = 60f;
    public final TimerJob task;
    private Boolean activated;

    public BackgroundTask(MainController controller) {
        task = new TimerJob(() -> {
            Clock document = controller.activeDocument;
            if (document == null)
                return;
            boolean now = document.getLicense().isActivated();
            if (activated != null && activated != now)
                controller.setActiveDocument(document);
            activated = now;
        });
        Timer.schedule(task.handle, SECONDS, SECONDS);
    }
}
