package blob.net;

import blob.service.RetryPolicy;
import blob.transport.TcpTransport;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/** A session's TCP connection to a console's port: what arrives goes to the listener once started. */
public final class Channel implements Component {
    private final TcpTransport tcp;
    private final RetryPolicy policy;
    private Socket socket;

    public Channel(int port, RetryPolicy policy) {
        this.tcp = new TcpTransport(port);
        this.policy = policy;
    }

    public void setListener(ChannelListener listener) {
        tcp.setListener(listener);
    }

    /** Connects, trying as often as the policy says; start() starts reading. */
    public void connect(InetAddress address) throws ChannelException {
        ChannelException failure = null;
        for (long attempt = 0; attempt < policy.attempts; attempt++) {
            try {
                socket = tcp.open(address, policy.timeout);
                return;
            } catch (ChannelException e) {
                failure = e;
            }
        }
        throw failure;
    }

    /** The address of the console the channel's stream is connected to; null before it connected. */
    public InetAddress getRemoteAddress() {
        return socket == null ? null : socket.getInetAddress();
    }

    @Override
    public void start() {
        try {
            tcp.attach(socket);
        } catch (IOException e) {
            tcp.close();
        }
    }

    public void send(byte[] data) {
        tcp.write(data);
    }

    @Override
    public void stop() {
        tcp.close();
    }
}
