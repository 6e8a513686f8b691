package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;

public abstract class BaseRecord extends Record {
    public byte kind = 0;
    public int id;

    public BaseRecord(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public void read(FramePacket frame, PacketBuffer buffer) {
        this.kind = buffer.readByte();
        this.id = buffer.readShort();
        buffer.readByte();
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeByte(this.kind);
        buffer.writeShort(this.id);
        buffer.writeByte((byte) 0);
    }

    @Override
    public int size() {
        return 4;
    }
}
