package blob.events;

import blob.app.AppContext;

/** Carries the console model that web clients' subscriptions read: the one the program works with now. */
public final class EventBus {
    public volatile AppContext<?> app;

    public void update(AppContext<?> app) {
        this.app = app;
    }
}
