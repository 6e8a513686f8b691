package blob.app;

import blob.context.Context;

/** The program's controller as a UI context reaches it. */
public final class AppSession {
    public final MainController controller;

    public AppSession(Context context) {
        controller = context.services;
    }
}
