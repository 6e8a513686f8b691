package blob.threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The program's worker pools. */
public final class Threads {
    /** Work off the render thread, one job at a time. */
    public static final Pool background = new Pool();

    private Threads() {
    }

    public static final class Pool {
        private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "background");
            t.setDaemon(true);
            return t;
        });

        public ExecutorService executor() {
            return executor;
        }
    }
}
