package blob.library;

import blob.buffer.PacketBuffer;
import blob.message.Record;
import blob.packet.FramePacket;

/** A value of a playlist's entry changed: the entry's slot, the value's key and the new value. */
public final class ItemChange extends Record {
    public int slot;
    public int key;
    public int value;

    public ItemChange(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeShort(slot);
        buffer.writeShort(key);
        buffer.writeInt(value);
    }

    @Override
    public void read(FramePacket frame, PacketBuffer buffer) {
        slot = buffer.readShort();
        key = buffer.readShort();
        value = buffer.readInt();
    }

    @Override
    public int size() {
        return 8;
    }
}
