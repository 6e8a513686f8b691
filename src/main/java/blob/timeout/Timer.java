package blob.timeout;

/** Calls its listener's timeout() while it runs. */
public abstract class Timer {
    public CloseListener listener;

    public abstract void start();

    public abstract void stop();
}
