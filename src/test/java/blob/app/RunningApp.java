package blob.app;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * The real application in a window (it needs a display: xvfb-run), started once for all tests; work
 * handed to {@link #onGlThread} runs on its render thread right after a frame was drawn.
 */
public final class RunningApp {
    private static Application app;
    private static final ConcurrentLinkedQueue<Runnable> work = new ConcurrentLinkedQueue<>();
    private static final CompletableFuture<Object> stopped = new CompletableFuture<>();

    public static synchronized Application start() {
        if (app == null) {
            app = new Application() {
                @Override
                public void render() {
                    super.render();
                    for (Runnable r; (r = work.poll()) != null; )
                        r.run();
                }
            };
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setWindowedMode(640, 400);
            config.setBackBufferConfig(8, 8, 8, 8, 24, 0, 0);
            config.disableAudio(true);
            Thread thread = new Thread(() -> {
                try {
                    new Lwjgl3Application(app, config);
                } catch (Throwable e) {
                    stopped.completeExceptionally(e);
                }
            }, "gl");
            thread.setDaemon(true);
            thread.start();
        }
        return app;
    }

    public static <T> T onGlThread(Callable<T> task) throws Exception {
        start();
        CompletableFuture<T> result = new CompletableFuture<>();
        work.add(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        CompletableFuture.anyOf(result, stopped).get(60, TimeUnit.SECONDS);
        return result.get();
    }
}
