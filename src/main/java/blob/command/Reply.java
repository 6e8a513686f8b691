package blob.command;

import blob.buffer.PacketBuffer;
import blob.protocol.Outgoing;

/** Frame type 2: the console's answer to the session's identification: its kind and protocol level. */
public final class Reply extends Outgoing<Reply> {
    public byte kind;
    public int level;

    public Reply() {
        super((byte) 2);
    }

    @Override
    public PacketBuffer serialize() {
        PacketBuffer buffer = super.serialize();
        buffer.writeByte(kind);
        buffer.writeByte((byte) level);
        return buffer;
    }

    @Override
    public boolean parse(PacketBuffer buffer) {
        kind = buffer.readByte();
        level = buffer.readByte() & 0xFF;
        return true;
    }

    @Override
    protected int getLength() {
        return 2;
    }
}
