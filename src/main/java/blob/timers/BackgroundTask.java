package blob.timers;

import blob.app.MainController;

import com.badlogic.gdx.utils.Timer;

/**
 * Reads the active document's licence again every minute while the controller lives, so that a
 * feature licensed meanwhile takes effect.
 */
public final class BackgroundTask {
    private static final float SECONDS = 60f;
    public final TimerJob task;

    public BackgroundTask(MainController controller) {
        task = new TimerJob(() -> {
            if (controller.activeDocument != null)
                controller.setActiveDocument(controller.activeDocument);
        });
        Timer.schedule(task.handle, SECONDS, SECONDS);
    }
}
