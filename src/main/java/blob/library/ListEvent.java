package blob.library;

import blob.buffer.PacketBuffer;
import blob.message.Record;
import blob.packet.FramePacket;

/** A console's list changed: which list, and the first and last entry that changed. */
public final class ListEvent extends Record {
    public int list;
    public int first;
    public int last;

    public ListEvent(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeShort(list);
        buffer.writeShort(first);
        buffer.writeShort(last);
    }

    @Override
    public void read(FramePacket frame, PacketBuffer buffer) {
        list = buffer.readShort();
        first = buffer.readShort();
        last = buffer.readShort();
    }

    @Override
    public int size() {
        return 6;
    }
}
