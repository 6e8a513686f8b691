package blob.services;

import blob.context.Context;
import blob.core.BaseController;

/** The program's services as a screen reaches them through its UI context. */
public final class AppServices {
    public final BaseController controller;

    public AppServices(Context context) {
        this.controller = context.host.services;
    }
}
