package blob.protocol;

import blob.buffer.PacketBuffer;
import blob.message.Record;
import blob.packet.FramePacket;

/** A synchronisation marker of the recorder, with no content. */
public final class SyncPacket extends Record {
    public SyncPacket(byte type, int id) {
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
