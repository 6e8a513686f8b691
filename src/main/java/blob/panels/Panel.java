package blob.panels;

import blob.aaa.ServiceHub;

/** A panel that a console family adds to the mixer view, made with the view's services. */
public abstract class Panel {
    protected final ServiceHub hub;

    protected Panel(ServiceHub hub) {
        this.hub = hub;
    }
}
