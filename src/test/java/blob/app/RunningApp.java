package blob.app;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import blob.aag.MixerEntry;
import blob.amm.MixerScreen;
import blob.buttons.Button;
import blob.dialog.Dialog;
import blob.ui.Widget;

import java.util.ArrayList;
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
                    // only what was handed on before this frame: the next task sees what this one changed drawn
                    for (int queued = work.size(); queued > 0; queued--)
                        work.poll().run();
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

    /** Whether the condition, asked on the render thread, holds within eight seconds. */
    public static boolean poll(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(50))
            if (onGlThread(condition))
                return true;
        return false;
    }

    /** Opens the listed console from the console list as its user does without a licence: through the trial. */
    public static void openInTrial(MixerEntry entry) throws Exception {
        onGlThread(() -> {
            ((MixerScreen) app.context.currentPage()).handleMixerAction(1, entry);
            press("Continue in trial mode");
            return null;
        });
    }

    /** Opens a console of the family on this machine (127.0.0.1) through the trial, and waits for its mixer view's model. */
    public static blob.abf.MixerView open(blob.aew.MixerType family) throws Exception {
        MixerEntry entry = new MixerEntry();
        entry.id = family.getId();
        entry.connections.add("127.0.0.1");
        openInTrial(entry);
        if (!poll(() -> app.context.currentPage() instanceof blob.abf.MixerView view && view.getModel() != null))
            throw new AssertionError("The " + family + " did not open");
        return (blob.abf.MixerView) app.context.currentPage();
    }

    /** Disconnects the mixer view (from any page open over it), back to the console list, which then opens no console at the start. */
    public static void leave(blob.abf.MixerView view) throws Exception {
        onGlThread(() -> {
            while (app.context.currentPage() != view)
                app.context.back();
            view.onMenuAction(36, null);
            app.controller.document.mixerIndex = -1;
            app.controller.document.save();
            return null;
        });
    }

    /** Clicks the topmost dialog's button of that label, as its user does (on the render thread). */
    public static void press(String label) {
        Dialog prompt = (Dialog) app.context.overlays().get(app.context.overlays().size() - 1);
        for (Widget child : new ArrayList<>(prompt.children))
            if (child instanceof Button && ((Button) child).label.getText().equals(label))
                ((Button) child).onClick(0);
    }
}
