package blob.packets;

import blob.payload.Payload;

/** Data on a connection; for UDP, port is the remote port it goes to. */
public final class DataPacket extends Packet {
    public Payload payload;
    public int port;

    public DataPacket(PacketHeader header) {
        super(header, 12);
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }
}
