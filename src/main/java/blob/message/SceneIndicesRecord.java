/*
 * Carries a scene index and a layer index as two shorts placed after four reserved bytes.
 */
package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;

public class SceneIndicesRecord extends Record {
    public int sceneIndex;
    public int layerIndex;

    public SceneIndicesRecord(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public final void write(PacketBuffer buffer) {
        // These four zero bytes keep the indices at the same offsets that read() expects after its
        // skip(4).
        buffer.writeZeros(4);
        buffer.writeShort(this.sceneIndex);
        buffer.writeShort(this.layerIndex);
    }

    @Override
    public void read(FramePacket frame, PacketBuffer buffer) {
        buffer.skip(4);
        this.sceneIndex = buffer.readShort();
        this.layerIndex = buffer.readShort();
    }

    @Override
    public int size() {
        return 11;
    }

    @Override
    public String toString() {
        return "SceneIndices";
    }
}
