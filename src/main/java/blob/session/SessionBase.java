package blob.session;

import blob.net.Transport;
import blob.service.Service;
import blob.timeout.CloseListener;
import blob.timing.Outbox;

/**
 * A session's heartbeat: every interval it sends buildPacket() over the transport; when nothing has
 * been heard for timeout milliseconds (lastReceived, in System.nanoTime()), the owner times out.
 */
public abstract class SessionBase implements CloseListener {
    private final Transport transport;
    private final Service<?> owner;
    private final long timeout;
    private final Outbox timer;
    /** When the other side was last heard, in System.nanoTime(). */
    public volatile long lastReceived;

    protected SessionBase(Transport transport, Service<?> owner, long timeout, long interval) {
        this.transport = transport;
        this.owner = owner;
        this.timeout = timeout;
        this.timer = new Outbox(interval);
        this.timer.listener = this;
    }

    /** The heartbeat's bytes. */
    public abstract byte[] buildPacket();

    public void start() {
        lastReceived = System.nanoTime();
        timer.start();
    }

    public void stop() {
        timer.stop();
    }

    @Override
    public void timeout() {
        if ((System.nanoTime() - lastReceived) / 1_000_000 > timeout) {
            stop();
            owner.onTimeout();
            return;
        }
        transport.send(buildPacket());
    }
}
