package blob.container;

import blob.app.MainController;
import blob.context.Context;

/** A widget's way to the program's controller, which its context serves. */
public final class AppAccess {
    public final MainController app;

    public AppAccess(Context context) {
        app = context.services;
    }
}
