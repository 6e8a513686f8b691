package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;
import blob.util.DateFormats;

/**
 * Extends the four-byte channel/index header with a six-byte text field, and size() adds 7 to the
 * header's 4.
 */
public final class StringRecord extends BaseRecord {
    public String text;

    public StringRecord(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public final void write(PacketBuffer buffer) {
        super.write(buffer);
        byte[] bytes = this.text.getBytes();
        // Passes at most six bytes of the platform-default encoding, so longer text is cut to its
        // first six bytes.
        buffer.writeBytes(bytes, Math.min(6, bytes.length));
    }

    @Override
    public final void read(FramePacket frame, PacketBuffer buffer) {
        super.read(frame, buffer);
        // Always reads six bytes, however many were written.
        byte[] data = buffer.readBytes(6);
        this.text = DateFormats.clean(new String(data));
    }

    @Override
    public final int size() {
        return super.size() + 7;
    }
}
