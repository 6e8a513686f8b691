package blob.exec;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks one after another, in the order posted, on a thread of its own. */
public final class TaskQueue {
    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "tasks");
        t.setDaemon(true);
        return t;
    });

    public void post(Runnable task) {
        thread.execute(task);
    }
}
