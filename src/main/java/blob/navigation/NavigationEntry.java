package blob.navigation;

import blob.page.Page;

/** A page that a navigator has opened. */
public final class NavigationEntry {
    public final Page page;
    private final Navigator host;

    NavigationEntry(Page page, Navigator host) {
        this.page = page;
        this.host = host;
    }

    /** The navigator that shows the page. */
    public Navigator getHost() {
        return host;
    }
}
