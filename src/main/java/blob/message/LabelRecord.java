/*
 * Read-only label record: read takes a scene id at offset 2 and a 16-byte ASCII label after 20
 * skipped bytes, 40 bytes in all, while write emits nothing and size reports 0.
 */
package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;
import java.nio.charset.StandardCharsets;

public class LabelRecord
extends Record {

    public int labelSceneId;
    public String label;

    public LabelRecord(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public void write(PacketBuffer buffer) {
        // read-only
    }

    @Override
    public void read(FramePacket frame, PacketBuffer buffer) {
        buffer.skip(1);
        buffer.readByte();
        this.labelSceneId = buffer.readShort();
        buffer.skip(20);
        this.label = buffer.readString(16, StandardCharsets.US_ASCII);
    }

    @Override
    public int size() {
        return 0;
    }
}
