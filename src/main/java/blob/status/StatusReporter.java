package blob.status;

import blob.app.MainController;
import blob.clock.Clock;
import blob.log.Log;
import blob.settings.Settings;

/** Tells the user when the state of the controller's console changes. Runs once a frame. */
public final class StatusReporter implements Runnable {
    private final MainController controller;
    private String reported;

    /** @param settings the program's settings; no status report depends on them yet */
    public StatusReporter(Settings settings, MainController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Clock document = controller.activeDocument;
        if (document == null || controller.appContext == null)
            return;
        String status;
        if (controller.input != null && controller.input.locked)
            status = "Console controls locked";
        else if (controller.appContext.isRestricted())
            status = "Console in restricted use";
        else
            status = "Console connected";
        if (status.equals(reported))
            return;
        reported = status;
        Log.log(document.display.getContext(), status, 0);
    }
}
