package blob.service;

import blob.zp.Timeout;
import blob.net.ChannelListener;
import blob.net.Component;
import blob.net.ProtocolException;

/**
 * A session with a console over its channels: its lifecycle runs the components and tells when the
 * handshake is done; the callback hears of errors and timeouts. T is the session's own type.
 */
public abstract class Service<T extends Service<T>> implements ChannelListener, Timeout, ServiceContext {
    /** How long connect() waits for the handshake, in milliseconds. */
    public static final long HANDSHAKE_MILLIS = 5000;
    public final Lifecycle lifecycle = new Lifecycle();
    public Listener errorListener;

    public void setCallback(Listener listener) {
        this.errorListener = listener;
    }

    public abstract void close();

    /** The console closed the connection: the session ends. */
    @Override
    public void onDisconnect() {
        boolean running = lifecycle.state != 0;
        close();
        if (running && errorListener != null)
            errorListener.onError(this, "Connection closed by the console");
    }

    /** The console stopped answering the heartbeat: the session ends. */
    public void onTimeout() {
        close();
        if (errorListener != null)
            errorListener.onTimeout(this);
    }

    /** Hears what goes wrong with a session. */
    public interface Listener {
        void onError(Service<?> service, String message);

        void onTimeout(Service<?> service);
    }

    /**
     * The session's state (0: closed, 1: connecting, 100: connected) and the components that run
     * while it is open.
     */
    public static final class Lifecycle {
        public volatile int state;
        public Component[] components = new Component[0];

        public synchronized void setState(int state) {
            this.state = state;
            notifyAll();
        }

        /** Starts the components and waits until the handshake is done. */
        public void opened() throws ProtocolException {
            for (Component component : components)
                component.start();
            long end = System.currentTimeMillis() + HANDSHAKE_MILLIS;
            synchronized (this) {
                long left;
                while (state == 1 && (left = end - System.currentTimeMillis()) > 0) {
                    try {
                        wait(left);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
            if (state != 100) {
                stop();
                throw new ProtocolException("The console did not complete the handshake");
            }
        }

        /** Stops the components; the session is closed. */
        public void stop() {
            setState(0);
            for (Component component : components)
                component.stop();
        }
    }
}
