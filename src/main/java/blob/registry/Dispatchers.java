package blob.registry;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Where code that is not handed a controller finds the one that runs the program's work. */
public final class Dispatchers {
    /** Runs work on the render thread; set by the controller. */
    public static Executor main;

    private Dispatchers() {
    }

    public static void install(Executor dispatcher) {
        main = dispatcher;
    }

    /** Runs work on the render thread (at once where there is none) and waits up to millis for it to end. */
    public static void runAndWait(Runnable work, long millis) throws InterruptedException, TimeoutException {
        if (main == null) {
            work.run();
            return;
        }
        CompletableFuture<Void> done = new CompletableFuture<>();
        main.execute(() -> {
            work.run();
            done.complete(null);
        });
        try {
            done.get(millis, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
