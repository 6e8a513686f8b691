package blob.transport;

import blob.net.ChannelException;
import blob.net.ChannelListener;
import blob.payload.Payload;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * A TCP connection to a port: open() connects, attach() starts the thread that hands what arrives
 * to the listener as payloads, write() sends.
 */
public final class TcpTransport {
    private final int port;
    private ChannelListener listener;
    private Socket socket;
    private volatile boolean closed;

    public TcpTransport(int port) {
        this.port = port;
    }

    public void setListener(ChannelListener listener) {
        this.listener = listener;
    }

    /** Connects to the port at address; write() sends there from now on. */
    public Socket open(InetAddress address) throws ChannelException {
        return open(address, 0);
    }

    /** Connects to the port at address, waiting at most timeout milliseconds (0: as long as the system does). */
    public Socket open(InetAddress address, int timeout) throws ChannelException {
        Socket socket = new Socket();
        try {
            socket.setTcpNoDelay(true);
            socket.connect(new InetSocketAddress(address, port), timeout);
        } catch (IOException e) {
            throw new ChannelException("Could not connect to " + address.getHostAddress() + ":" + port + ": " + e.getMessage());
        }
        this.socket = socket;
        return socket;
    }

    /** Takes the connection on and starts reading from it. */
    public void attach(Socket socket) throws IOException {
        this.socket = socket;
        this.closed = false;
        InputStream in = socket.getInputStream();
        Thread reader = new Thread(() -> read(in), "tcp " + socket.getPort());
        reader.setDaemon(true);
        reader.start();
    }

    private void read(InputStream in) {
        byte[] data = new byte[4096];
        try {
            int count;
            while ((count = in.read(data)) >= 0)
                listener.onPayload(new Payload(Arrays.copyOf(data, count), count));
        } catch (IOException e) {
            // the connection broke
        }
        if (!closed) {
            close();
            listener.onDisconnect();
        }
    }

    public void write(byte[] data) {
        try {
            socket.getOutputStream().write(data);
        } catch (IOException e) {
            if (!closed) {
                close();
                listener.onDisconnect();
            }
        }
    }

    public void close() {
        closed = true;
        try {
            if (socket != null)
                socket.close();
        } catch (IOException e) {
            // closed either way
        }
    }
}
