package blob.tasks;

/** Work off the render thread, on a thread of its own. */
public final class BackgroundTask extends Thread {
    public BackgroundTask(Runnable work) {
        super(work, "background");
        setDaemon(true);
    }
}
