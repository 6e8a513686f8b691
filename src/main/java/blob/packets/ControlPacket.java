package blob.packets;

/** The state of a connection: type 1 open (value: the local port), 2 closed or to be closed. */
public final class ControlPacket extends Packet {
    public byte type;
    public int value;

    public ControlPacket(PacketHeader header) {
        super(header, 10);
    }
}
