package blob.command;

import blob.buffer.PacketBuffer;
import blob.protocol.Outgoing;

/** Frame type 1: the UDP port a side receives on; each side sends its own. */
public final class Identify extends Outgoing<Identify> {
    public int port;

    public Identify() {
        super((byte) 1);
    }

    @Override
    public PacketBuffer serialize() {
        PacketBuffer buffer = super.serialize();
        buffer.writeShort(port);
        return buffer;
    }

    @Override
    public boolean parse(PacketBuffer buffer) {
        port = buffer.readShort();
        return true;
    }

    @Override
    protected int getLength() {
        return 2;
    }
}
