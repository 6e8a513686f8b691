/*
 * Extends the channel/index header with a 32-bit length and a trailing constant byte of 1.
 */
package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;

public final class TimedRecord extends LengthPrefixedRecord {
    public TimedRecord(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public final void write(PacketBuffer buffer) {
        super.write(buffer);
        buffer.writeInt(length);
        buffer.writeByte((byte) 1);
    }

    @Override
    public final void read(FramePacket frame, PacketBuffer buffer) {
        super.read(frame, buffer);
        // The mask keeps only the low 24 bits, so 0x01000005 reads back as 5.
        length = (int) (buffer.readInt() & 0xFFFFFFL);
    }

    @Override
    public final int size() {
        return super.size() + 8;
    }
}
