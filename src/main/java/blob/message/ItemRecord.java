/*
 * Decode-only record that takes an enabled flag, a short value, two single bytes and a text label
 * from a fixed layout with skipped gaps. write() does nothing and size() reports zero.
 */
package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;
import blob.util.DateFormats;

public class ItemRecord extends Record {

    public byte flagByte;
    public byte extraByte;
    public int value;
    public boolean enabled;
    public String label;

    public ItemRecord(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public final void write(PacketBuffer buffer) {
        // read-only
    }

    @Override
    public void read(FramePacket frame, PacketBuffer buffer) {
        buffer.readByte();
        this.enabled = buffer.readByte() != 0;
        this.value = buffer.readShort();
        buffer.skip(20);
        this.flagByte = buffer.readByte();
        buffer.skip(4);
        this.extraByte = buffer.readByte();
        // The tail is the frame length less 3 and less the 30 bytes consumed above (1 + 1 + 2 + 20
        // + 1 + 4 + 1).
        byte[] data = buffer.readBytes(frame.length - 3 - 1 - 1 - 2 - 20 - 1 - 4 - 1);
        // The label is the 16 bytes starting 20 bytes before the tail's end, so its last 4 bytes
        // are left out; a tail shorter than 20 bytes makes the String constructor throw.
        this.label = DateFormats.clean(new String(data, data.length - 20, 16));
    }

    @Override
    public final int size() {
        return 0;
    }
}
