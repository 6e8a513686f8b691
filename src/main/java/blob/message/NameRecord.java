/*
 * Scene name record of two flag bytes, a short scene id and a 16-byte name padded on write; read
 * mirrors that layout and passes the decoded name through DateFormats.clean.
 */
package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;
import blob.util.DateFormats;

public class NameRecord
extends Record {

    public String name;
    public byte flagA;
    public byte flagB;
    public int sceneId;

    public NameRecord(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeByte(this.flagA);
        buffer.writeByte(this.flagB);
        buffer.writeShort(this.sceneId);
        buffer.writePadded(this.name.getBytes(), 16);
    }

    @Override
    public void read(FramePacket frame, PacketBuffer buffer) {
        this.flagA = buffer.readByte();
        this.flagB = buffer.readByte();
        this.sceneId = buffer.readShort();
        byte[] nameBytes = buffer.readBytes(16);
        // The bytes are decoded with the platform default charset before clean is applied.
        this.name = DateFormats.clean(new String(nameBytes));
    }

    @Override
    public int size() {
        return 21;
    }

    @Override
    public String toString() {
        return "Scene name";
    }
}
