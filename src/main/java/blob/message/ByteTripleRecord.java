/*
 * Packs the inherited index, channel and length into three single bytes in that order, in place of
 * the parent's four-byte header layout.
 */
package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;

public final class ByteTripleRecord extends LengthPrefixedRecord {
    public ByteTripleRecord(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public final void write(PacketBuffer buffer) {
        buffer.writeByte((byte) this.index);
        buffer.writeByte(this.channel);
        buffer.writeByte((byte) this.length);
    }

    @Override
    public final void read(FramePacket frame, PacketBuffer buffer) {
        // Masking with 255 reads index and length as unsigned 0 to 255; write() casts to byte, so
        // a larger value keeps only its low 8 bits, e.g. 300 goes out as 44.
        this.index = buffer.readByte() & 255;
        this.channel = buffer.readByte();
        this.length = buffer.readByte() & 255;
    }

    @Override
    public final int size() {
        return 6;
    }
}
