/*
 * Decode-only record that skips four bytes and keeps the rest of the frame as an opaque payload.
 */
package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;

public final class RawPayloadRecord
extends Record {

    public byte[] payload;

    public RawPayloadRecord(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public final void write(PacketBuffer buffer) {
        // read-only
    }

    @Override
    public final void read(FramePacket frame, PacketBuffer buffer) {
        buffer.skip(4);
        // The count is frame.length minus the current read position, so it depends on where the
        // buffer already stood before the skip.
        this.payload = buffer.readBytes(frame.length - buffer.readPosition());
    }

    @Override
    public final int size() {
        return 0;
    }
}
