package blob.watchdog;

/** Notes the ticks of a connection's timer, for its listener. */
public final class Watchdog {
    private final TimeoutListener listener;
    private volatile long lastKick = System.nanoTime();

    public Watchdog(TimeoutListener listener) {
        this.listener = listener;
    }

    /** A tick of the timer. */
    public void kick() {
        lastKick = System.nanoTime();
    }

    /** Kicks the watchdog with its own timer. */
    public interface TimeoutListener {
        void timeout();
    }
}
