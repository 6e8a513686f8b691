/*
 * Base for records that begin with a four-byte header: a channel byte, a short index and a
 * reserved byte. The reserved byte is discarded on read and always written as zero, and size()
 * reports those four bytes.
 */
package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;

public abstract class BaseRecord extends Record {
    public byte channel = 0;
    public int index;

    public BaseRecord(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public void read(FramePacket frame, PacketBuffer buffer) {
        this.channel = buffer.readByte();
        this.index = buffer.readShort();
        // Reserved byte; its value is dropped, and write() puts a zero in its place.
        buffer.readByte();
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeByte(this.channel);
        buffer.writeShort(this.index);
        buffer.writeByte((byte) 0);
    }

    @Override
    public int size() {
        return 4;
    }
}
