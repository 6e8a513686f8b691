package blob.packets;

/** A packet between a remote client and the connection server, about one of its connections. */
public abstract class Packet {
    public final PacketHeader header;
    /** The connection the packet is about. */
    public int conId;

    protected Packet(PacketHeader header, int type) {
        this.header = header;
        header.type = type;
    }
}
