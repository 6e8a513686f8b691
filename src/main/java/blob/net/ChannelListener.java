package blob.net;

import blob.payload.Payload;

import java.net.InetAddress;

/** Told what arrives on a channel, and when the other side goes away. */
public interface ChannelListener {
    /** length bytes of data arrived from address and port. */
    void onReceive(byte[] data, int length, InetAddress address, int port);

    /** The other side closed the connection, or it broke. */
    void onDisconnect();

    /** Data that arrived on a stream, where there is no sender's address. */
    default void onPayload(Payload payload) {
        onReceive(payload.data, payload.length, null, 0);
    }
}
