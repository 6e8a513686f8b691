package blob.concurrency.pools;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/** The shared pool that loads assets off the render thread. */
public final class AssetOpener {
    private static final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2, r -> {
        Thread thread = new Thread(r, "assets");
        thread.setDaemon(true);
        return thread;
    });

    public static ScheduledThreadPoolExecutor executor() {
        return executor;
    }
}
