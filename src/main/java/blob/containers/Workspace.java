package blob.containers;

import blob.app.MainController;
import blob.context.Context;

/** What a panel works within: the program's controller, as the UI context holds it. */
public final class Workspace {
    public final MainController controller;

    public Workspace(Context context) {
        this.controller = context.services;
    }
}
