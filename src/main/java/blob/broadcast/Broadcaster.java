package blob.broadcast;

import blob.net.ChannelException;
import blob.net.ChannelListener;
import blob.net.DatagramBuffer;
import blob.timeout.CloseListener;
import blob.timing.Outbox;
import blob.util.Provider;

import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Sends the generator's datagrams every second, from start() until stop(), to the broadcast address
 * and the socket's port; what comes back goes to onReceive. The system property
 * {@value #ADDRESS_PROPERTY} sets the address sent to instead, e.g. 127.0.0.1 to find only the
 * consoles (and stand-ins) on this machine.
 */
public abstract class Broadcaster<L> implements ChannelListener, CloseListener {
    public static final String ADDRESS_PROPERTY = "blob.broadcast.address";
    public L listener;
    private final DatagramBuffer socket;
    private final Provider<byte[][]> generator;
    private final Outbox timer = new Outbox(0, 1000);

    protected Broadcaster(DatagramBuffer socket, Provider<byte[][]> generator) {
        this.socket = socket;
        this.generator = generator;
        socket.setListener(this);
        timer.listener = this;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    /** Starts sending from any local address. */
    public void start() {
        try {
            start(null);
        } catch (ChannelException | SocketException e) {
            // stays quiet; start(address) reports why
        }
    }

    /** Starts sending from the local address given (null: any). */
    public void start(InetAddress bindAddress) throws ChannelException, SocketException {
        stop();
        try {
            socket.setRemoteAddress(InetAddress.getByName(System.getProperty(ADDRESS_PROPERTY, "255.255.255.255")));
        } catch (UnknownHostException e) {
            throw new SocketException("Unknown broadcast address: " + e.getMessage());
        }
        socket.setBindAddress(bindAddress);
        socket.bind();
        socket.start();
        timer.start();
    }

    public void stop() {
        timer.stop();
        socket.stop();
    }

    /** Sends the probes. */
    @Override
    public void timeout() {
        for (byte[] message : generator.get())
            socket.send(message);
    }

    /** A datagram has no connection to lose. */
    @Override
    public void onDisconnect() {
    }
}
