package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Carries a list of names of up to 16 bytes, each in an 18-byte slot after a 4-byte prefix, with
 * null entries for empty slots.
 */
public class SceneItemReplyRecord extends Record {
    public final List<String> names = new ArrayList<>();

    public SceneItemReplyRecord(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public final void write(PacketBuffer buffer) {
        buffer.writeZeros(4);
        for (String name : this.names) {
            // Each slot is a marker byte (0 for null, 7 otherwise), 16 padded name bytes and one
            // zero byte: 18 bytes, which is what size() counts per name.
            buffer.writeByte((byte) (name == null ? 0 : 7));
            if (name != null) {
                buffer.writePadded(name.getBytes(), 16);
            } else {
                buffer.writeZeros(16);
            }
            buffer.writeZeros(1);
        }
    }

    @Override
    public void read(FramePacket frame, PacketBuffer buffer) {
        // Clearing first lets one instance be read again without keeping names from an earlier
        // frame.
        this.names.clear();
        buffer.skip(4);
        int offset = 4;
        // A slot is read only while offset + 18 stays below the frame length; with length 44, 22 <
        // 44 and 40 < 44 read two slots, then 58 stops.
        while (offset + 18 < frame.length) {
            offset += 18;
            // Any nonzero marker counts as a present name, not only 7.
            boolean empty = buffer.readByte() == 0;
            String name = buffer.readString(16, StandardCharsets.US_ASCII);
            buffer.skip(1);
            if (empty) {
                this.names.add(null);
            } else {
                this.names.add(name);
            }
        }
    }

    @Override
    public final int size() {
        return (this.names.size() * 18) + 4;
    }

    @Override
    public String toString() {
        StringBuilder sb;
        sb = new StringBuilder();
        sb.append("SceneItemReplyMessage: ");
        sb.append(this.names.size());
        sb.append(" items");
        return sb.toString();
    }
}
