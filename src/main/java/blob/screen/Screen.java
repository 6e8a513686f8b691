package blob.screen;

import blob.app.AppState;
import blob.app.MainController;
import blob.clock.Clock;
import blob.data.DataContainer;
import blob.page.Page;
import blob.ui.Widget;

/**
 * A page of a document that its navigation keeps and that remote clients see: it has the id of its
 * kind, is built with the document (its clock), and saves its state for remote clients. Its type
 * parameters are left to the screens that extend it.
 */
public abstract class Screen<A, B, C> extends Page {
    public final int id;
    protected final Clock clock;
    protected final MainController controller;
    protected final AppState appState;
    /** Where the screen stands among the program's screens: the first screen is layer 4. */
    public int layer;

    protected Screen(Clock clock, int id) {
        super(clock.display.getContext());
        this.id = id;
        this.clock = clock;
        this.controller = (MainController) clock.getController();
        this.appState = clock.appState;
    }

    /** Writes what it takes to show the screen again as it is now. */
    public void saveState(DataContainer data) {
    }

    /** Whether the back navigation may leave this screen. */
    public boolean canGoBack() {
        return true;
    }

    /** Whether the screen may be closed. */
    public boolean canClose() {
        return true;
    }

    public boolean keyDown(int keyCode) {
        return false;
    }

    public boolean keyUp(int keyCode) {
        return false;
    }

    /** Called when the screen is left for good. */
    public void onDispose() {
    }

    /** Runs a menu entry of the screen; false when it is not the screen's. */
    public boolean onMenuAction(int itemId, Widget item) {
        return false;
    }

    @Override
    public final void menuItemSelected(int id, Widget item) {
        onMenuAction(id, item);
    }

    @Override
    public final void onClose() {
        onDispose();
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        return keyDown(keyCode) || super.onKeyDown(keyCode);
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        return keyUp(keyCode) || super.onKeyUp(keyCode);
    }
}
