package blob.threads;

import blob.task.Task;

/** Work for the render thread, from any thread. */
public final class MainThreadTask {
    private final Runnable work;

    public MainThreadTask(Runnable work) {
        this.work = work;
    }

    /** Runs the work on the render thread before the next frame. */
    public void post() {
        new Task(work).post();
    }
}
