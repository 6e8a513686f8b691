package blob.library;

import blob.buffer.PacketBuffer;
import blob.message.Record;
import blob.packet.FramePacket;

/** Entries of a playlist moved: count entries from one slot to another, in a mode. */
public final class ItemMove extends Record {
    public int from;
    public int to;
    public int count;
    public int mode;

    public ItemMove(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeShort(from);
        buffer.writeShort(to);
        buffer.writeShort(count);
        buffer.writeByte((byte) mode);
    }

    @Override
    public void read(FramePacket frame, PacketBuffer buffer) {
        from = buffer.readShort();
        to = buffer.readShort();
        count = buffer.readShort();
        mode = buffer.readByte();
    }

    @Override
    public int size() {
        return 7;
    }
}
