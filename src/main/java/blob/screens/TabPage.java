package blob.screens;

import blob.app.MainController;
import blob.clock.Clock;
import blob.host.Host;
import blob.metrics.Dimens;
import blob.screen.Screen;

/** A screen whose content is a list of items in tabs; the list hands the items' actions to the page. */
public abstract class TabPage extends Screen<Object, Object, Object> {
    protected final Host host;
    protected final MainController app;

    protected TabPage(Clock clock, int kind) {
        super(clock, kind);
        host = context.host;
        app = controller;
    }

    /** As wide as a list of items needs: the context centres it. */
    @Override
    public float computeWidth(float minWidth, float maxWidth) {
        return Math.min(maxWidth, Dimens.unitWidth * 16);
    }

    /** Runs the action the list's item asked for. */
    public abstract void handleItemEvent(int action, Object data);
}
