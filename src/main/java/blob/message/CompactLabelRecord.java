/*
 * Reads a label record with its scene id after 8 skipped bytes, then 14 more skipped bytes before
 * a 16-byte ASCII label, 40 bytes in all.
 */
package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;
import java.nio.charset.StandardCharsets;

public final class CompactLabelRecord extends LabelRecord {
    public CompactLabelRecord(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public final void read(FramePacket frame, PacketBuffer buffer) {
        buffer.skip(8);
        this.labelSceneId = buffer.readShort();
        buffer.skip(14);
        this.label = buffer.readString(16, StandardCharsets.US_ASCII);
    }
}
