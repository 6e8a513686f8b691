package blob.protocol;

import blob.buffer.PacketBuffer;
import blob.message.Record;
import blob.packet.FramePacket;

/** A request of the recorder, with no content. */
public final class RequestPacket extends Record {
    public RequestPacket(byte type, int id) {
        super(type, id);
    }

    @Override
    public void write(PacketBuffer buffer) {
    }

    @Override
    public void read(FramePacket frame, PacketBuffer buffer) {
    }

    @Override
    public int size() {
        return 0;
    }
}
