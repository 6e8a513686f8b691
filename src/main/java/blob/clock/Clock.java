package blob.clock;

import blob.app.AppState;
import blob.abb.Storage;
import blob.context.Context;
import blob.core.BaseController;
import blob.css.CssDocument;
import blob.licensing.License;
import blob.navigation.Navigator;
import blob.task.Task;
import blob.themefiles.ThemeInfo;
import blob.ui.Widget;

/**
 * A document open in the program, which its screens are built with: the controller it works with,
 * the display it is shown on, its navigation between screens and the licence it runs under.
 */
public class Clock {
    /** The time the last frame took, in seconds and in nanoseconds; the application sets them each frame. */
    public static float deltaTime;
    public static long frameNanos;
    public final Display display;
    public final Navigator navigator;
    /** What the document's screens share. */
    public final AppState appState;
    private final BaseController controller;

    public Clock(BaseController controller, Display display, Navigator navigator) {
        this.controller = controller;
        this.display = display;
        this.navigator = navigator;
        this.appState = new AppState(controller.getHost().getLicenseManager());
    }

    public BaseController getController() {
        return controller;
    }

    /** What the program keeps between runs. */
    public Storage getStorage() {
        return controller.environment.storage;
    }

    /** Read from the licence store at each call, so that a licence activated meanwhile counts. */
    public License getLicense() {
        return License.read(controller.getHost().getLicenseManager());
    }

    /**
     * Makes the style sheet the program's theme, on the render thread; with reload the display
     * builds its screens anew, so that they take it.
     */
    public void apply(CssDocument css, ThemeInfo theme, boolean reload) {
        new Task(() -> {
            Widget.palette.applySkin(css);
            Widget.palette.currentTheme = theme;
            if (reload) {
                display.reload();
            }
        }).post();
    }

    /** Where a document is shown. */
    public interface Display {
        Context getContext();

        /** Builds the screens anew, as after a change of theme. */
        void reload();
    }
}
