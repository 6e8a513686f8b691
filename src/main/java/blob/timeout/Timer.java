package blob.timeout;

/** Calls its listener's timeout() while it runs. */
public abstract class Timer {
    public TimerListener listener;

    public abstract void start();

    public abstract void stop();
}
