package blob.services;

import blob.context.Context;
import blob.core.BaseController;

/** The program's services as a screen reaches them through its UI context. */
public final class AppServices {
    public final BaseController controller;
    /** The search for consoles (one for the program). */
    public final MixerSearch search = SEARCH;
    private static final MixerSearch SEARCH = new MixerSearch();

    public AppServices(Context context) {
        this.controller = context.host.services;
    }
}
