package blob.codec;

import blob.buffer.PacketBuffer;
import blob.message.Record;
import blob.packet.FramePacket;

/** A record known only by its type and sub id, with no content: requests, syncs and the like. */
public final class BasicRecord extends Record {
    public BasicRecord(byte type, int id) {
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
