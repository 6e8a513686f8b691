package blob.threads;

import blob.task.Task;

import java.util.concurrent.Executor;

/** Work for the render thread, from any thread. */
public final class MainThreadTask {
    private final Runnable work;

    public MainThreadTask(Runnable work) {
        this.work = work;
    }

    /** Runs each work on the render thread, where the widgets and dialogs it shows are made. */
    public static Executor executor() {
        return work -> new Task(work).post();
    }

    /** Runs the work on the render thread before the next frame. */
    public void post() {
        new Task(work).post();
    }
}
