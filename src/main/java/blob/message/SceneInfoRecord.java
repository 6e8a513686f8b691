package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;

/**
 * Holds scene layout settings as ten consecutive shorts, with the second and ninth slots reserved.
 * read() and write() use the same field order, so size() reports 20 bytes.
 */
public class SceneInfoRecord extends Record {
    public int sceneId;
    public int mode;
    public int scale;
    public int offsetX;
    public int offsetY;
    public int extent;
    public int spacing;
    public int limit;

    public SceneInfoRecord(byte type, int subType) {
        super(type, subType);
        // These defaults apply to a record built for sending; read() overwrites every field, so
        // decoded records keep none of them.
        this.scale = 43;
        this.spacing = 24;
        this.limit = 0;
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeShort(this.sceneId);
        // Reserved slot; read() consumes and discards the matching short.
        buffer.writeShort(0);
        buffer.writeShort(this.mode);
        buffer.writeShort(this.scale);
        buffer.writeShort(this.offsetX);
        buffer.writeShort(this.offsetY);
        buffer.writeShort(this.extent);
        buffer.writeShort(this.spacing);
        buffer.writeShort(0);
        buffer.writeShort(this.limit);
    }

    @Override
    public void read(FramePacket frame, PacketBuffer buffer) {
        this.sceneId = buffer.readShort();
        buffer.readShort();
        this.mode = buffer.readShort();
        this.scale = buffer.readShort();
        this.offsetX = buffer.readShort();
        this.offsetY = buffer.readShort();
        this.extent = buffer.readShort();
        this.spacing = buffer.readShort();
        // Ninth slot is reserved, matching the zero written before limit.
        buffer.readShort();
        this.limit = buffer.readShort();
    }

    @Override
    public final int size() {
        return 20;
    }
}
