package blob.timing;

import blob.timeout.Timer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** A timer that calls its listener every period, in milliseconds, on a thread of its own. */
public final class Outbox extends Timer {
    private static final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "outbox");
        thread.setDaemon(true);
        return thread;
    });
    private final long delay, period;
    private ScheduledFuture<?> running;
    /** Whether the timer was stopped. */
    public volatile boolean done;

    public Outbox(long period) {
        this(period, period);
    }

    public Outbox(long delay, long period) {
        this.delay = delay;
        this.period = period;
    }

    @Override
    public synchronized void start() {
        done = false;
        if (running == null)
            running = clock.scheduleAtFixedRate(() -> listener.timeout(), delay, period, TimeUnit.MILLISECONDS);
    }

    @Override
    public synchronized void stop() {
        if (running != null)
            running.cancel(false);
        running = null;
        done = true;
    }
}
