package blob.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

/**
 * A UDP socket with a thread that hands what it receives to its listener. It sends to a remote port
 * and address; until an address is set, it sends to where the last datagram came from.
 */
public final class DatagramBuffer implements Component, Transport {
    private final int localPort;
    private int port;
    private InetAddress remoteAddress;
    private InetAddress bindAddress;
    private int receiveBufferSize = 1500;
    private int timeout;
    private ChannelListener listener;
    private DatagramSocket socket;

    /** Sends to port, from a port the system picks. */
    public DatagramBuffer(int port) {
        this(0, port);
    }

    public DatagramBuffer(int localPort, int port) {
        this.localPort = localPort;
        this.port = port;
    }

    public void setListener(ChannelListener listener) {
        this.listener = listener;
    }

    /** The least size of the receive buffer; a datagram is received whole up to UDP's largest (a console's meter frames exceed 1,500 bytes). */
    public void setReceiveBufferSize(int size) {
        this.receiveBufferSize = size;
    }

    /** How long, in milliseconds, the socket waits for a datagram before it is closed; 0: for ever. */
    public void setTimeout(int millis) {
        this.timeout = millis;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setRemoteAddress(InetAddress address) {
        this.remoteAddress = address;
    }

    public InetAddress getRemoteAddress() {
        return remoteAddress;
    }

    /** The local address to bind to, before the socket is bound; null: all. */
    public void setBindAddress(InetAddress address) {
        this.bindAddress = address;
    }

    /** Opens the socket and starts receiving, where it has not yet. */
    public synchronized void bind() throws ChannelException {
        if (socket != null)
            return;
        DatagramSocket own;
        try {
            own = new DatagramSocket(new InetSocketAddress(bindAddress, localPort));
            own.setBroadcast(true);
            own.setSoTimeout(timeout);
        } catch (SocketException e) {
            throw new ChannelException("Could not open a UDP port: " + e.getMessage());
        }
        socket = own;
        Thread receiver = new Thread(() -> receive(own), "udp " + own.getLocalPort());
        receiver.setDaemon(true);
        receiver.start();
    }

    public int getLocalPort() {
        try {
            bind();
        } catch (ChannelException e) {
            return -1;
        }
        return socket.getLocalPort();
    }

    /** Starts receiving. */
    @Override
    public void start() {
        try {
            bind();
        } catch (ChannelException e) {
            if (listener != null)
                listener.onDisconnect();
        }
    }

    private void receive(DatagramSocket own) {
        byte[] data = new byte[Math.max(receiveBufferSize, 65536)];
        DatagramPacket packet = new DatagramPacket(data, data.length);
        while (!own.isClosed()) {
            try {
                packet.setLength(data.length);
                own.receive(packet);
            } catch (IOException e) {
                // closed, or quiet for longer than the timeout
                own.close();
                break;
            }
            if (remoteAddress == null)
                remoteAddress = packet.getAddress();
            if (listener != null)
                listener.onReceive(data, packet.getLength(), packet.getAddress(), packet.getPort());
        }
    }

    /** Sends data to the remote address and port. */
    @Override
    public void send(byte[] data) {
        if (remoteAddress == null)
            return;
        send(new DatagramPacket(data, data.length, remoteAddress, port));
    }

    public void send(DatagramPacket packet) {
        try {
            bind();
            socket.send(packet);
        } catch (IOException | ChannelException e) {
            // UDP gives no promise of delivery: a datagram that can't be sent is lost
        }
    }

    /** Stops receiving and closes the socket; start() opens a new one. */
    @Override
    public synchronized void stop() {
        if (socket != null)
            socket.close();
        socket = null;
    }

    public void close() {
        stop();
    }
}
