package blob.service;

/** How a connection is tried: how long each attempt waits, in milliseconds, and how many are made. */
public final class RetryPolicy {
    public final int timeout;
    public final long attempts;

    public RetryPolicy(int timeout, long attempts) {
        this.timeout = timeout;
        this.attempts = attempts;
    }
}
