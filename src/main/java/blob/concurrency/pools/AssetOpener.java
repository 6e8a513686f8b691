package blob.concurrency.pools;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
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

    /** Opens an asset that the program ships, by its path under lib/ among the resources. */
    public static InputStream open(String path) throws IOException {
        InputStream in = AssetOpener.class.getResourceAsStream("/lib/" + path);
        if (in == null) throw new FileNotFoundException(path);
        return in;
    }
}
