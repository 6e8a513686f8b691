/*
 * Common base for every record: a type code and sub id fixed at construction, plus a settable
 * messageId. Subclasses supply read, write and size.
 */
package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;

public abstract class Record {

    protected final byte typeCode;
    protected final int subId;
    /**
     * Not set by the constructor; a registry entry stamps it after creating the record.
     */
    public int messageId;

    public Record(byte typeCode, int subId) {
        this.typeCode = typeCode;
        this.subId = subId;
    }

    public abstract void write(PacketBuffer buffer);
    public abstract void read(FramePacket frame, PacketBuffer buffer);
    public abstract int size();

    public final byte getTypeCode() {
        return this.typeCode;
    }

    public final int getSubId() {
        return this.subId;
    }
}
