/*
 * Decode-only record that reads a type byte and a sub byte, then keeps the rest of the frame as
 * raw data. write() emits nothing and size() reports zero.
 */
package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;

public final class BlobRecord
extends Record {

    public byte typeByte;
    public byte subByte;
    public byte[] data;

    public BlobRecord(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public final void write(PacketBuffer buffer) {
        // read-only
    }

    @Override
    public final void read(FramePacket frame, PacketBuffer buffer) {
        this.typeByte = buffer.readByte();
        this.subByte = buffer.readByte();
        // Frame length less 3 and less the two bytes just read; a 20-byte frame gives 20 - 3 - 2 =
        // 15 data bytes.
        this.data = buffer.readBytes(frame.length - 3 - 2);
    }

    @Override
    public final int size() {
        return 0;
    }
}
