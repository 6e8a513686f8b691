package blob.work;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The program's background workers: long tasks (loading a preset) run there, off the render thread. */
public final class Workers {
    public static final Workers shared = new Workers();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "workers");
        t.setDaemon(true);
        return t;
    });

    private Workers() {
    }

    public ExecutorService executor() {
        return executor;
    }
}
