package blob.protocol;

import blob.buffer.PacketBuffer;
import blob.message.Record;
import blob.packet.FramePacket;

/** A block of the recorder's data: the rest of the frame after its 3-byte sub-message header. */
public final class DataPacket extends Record {
    public byte[] data = new byte[0];

    public DataPacket(byte type, int id) {
        super(type, id);
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeBytes(data);
    }

    @Override
    public void read(FramePacket frame, PacketBuffer buffer) {
        data = buffer.readBytes(frame.length - 3);
    }

    @Override
    public int size() {
        return data.length;
    }
}
