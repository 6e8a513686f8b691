/*
 * Reads scene and layer indices from a 12-byte layout, with 4 bytes before the scene index and 2
 * after each index, matching the size it reports.
 */
package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;

public final class SceneIndicesExtRecord
extends SceneIndicesRecord {

    public SceneIndicesExtRecord(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public final void read(FramePacket frame, PacketBuffer buffer) {
        buffer.skip(4);
        this.sceneIndex = buffer.readShort();
        buffer.skip(2);
        this.layerIndex = buffer.readShort();
        buffer.skip(2);
    }

    @Override
    public final int size() {
        return 12;
    }
}
