/*
 * Name record variant that stores the scene id shifted by 16384 and a zero short where the flag
 * bytes would be; the flags are neither written nor read.
 */
package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;
import blob.util.DateFormats;

public final class OffsetNameRecord extends NameRecord {
    public OffsetNameRecord(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public final void write(PacketBuffer buffer) {
        // e.g. scene id 5 is sent as 16389.
        buffer.writeShort(this.sceneId + 16384);
        buffer.writeShort(0);
        buffer.writePadded(this.name.getBytes(), 16);
    }

    @Override
    public final void read(FramePacket frame, PacketBuffer buffer) {
        this.sceneId = buffer.readShort() - 16384;
        buffer.readShort();
        byte[] nameBytes = buffer.readBytes(16);
        this.name = DateFormats.clean(new String(nameBytes));
    }
}
