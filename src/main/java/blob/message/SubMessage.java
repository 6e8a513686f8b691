/*
 * Wraps a record inside a message: a 3-byte sub-header of record type and big-endian 16-bit sub
 * id, then the record's own bytes. Parsing uses the registry to pick the record from those three
 * bytes, while serializing takes the type and id from the payload already set.
 */
package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.BasePacket;

public final class SubMessage
extends BasePacket {

    protected final SubMessageRegistry registry;
    public Record payload;
    public byte recordType;
    public int subId;

    public SubMessage(byte typeCode, SubMessageRegistry registry) {
        super(typeCode);
        this.registry = registry;
    }

    @Override
    public final PacketBuffer serialize() {
        this.recordType = this.payload.getTypeCode();
        this.subId = this.payload.getSubId();
        PacketBuffer buffer = super.serialize();
        buffer.writeByte(this.recordType);
        buffer.writeByte((byte) (this.subId >> 8));
        buffer.writeByte((byte) this.subId);
        this.payload.write(buffer);
        return buffer;
    }

    @Override
    public final boolean parse(PacketBuffer buffer) {
        this.recordType = buffer.readByte();
        // Each byte is masked to 0–255 before combining so a negative byte does not sign-extend;
        // e.g. 0x81 then 0x05 gives 0x8105.
        this.subId = ((buffer.readByte() & 255) << 8) | (buffer.readByte() & 255);
        this.payload = this.registry.findByTypeAndSub(this.recordType, this.subId);
        if (this.payload == null) {
            StringBuilder sb;
            sb = new StringBuilder();
            sb.append("Unknown sub message: 0x");
            sb.append(Integer.toHexString(this.recordType));
            sb.append(" 0x");
            sb.append(Integer.toHexString(this.subId));
            sb.append(" (");
            sb.append(this.frame.length - 3);
            sb.append(" bytes sub-payload)");
            // Returning false makes the decoder drop the message without notifying the listener.
            return false;
        }
        this.payload.read(this.frame, buffer);
        return true;
    }

    @Override
    public final int getLength() {
        // Requires a payload; the 3 counts the sub-header.
        return 3 + this.payload.size();
    }

    @Override
    public final String toString() {
        StringBuilder sb;
        if (this.payload == null) {
            sb = new StringBuilder();
            sb.append("Sub - ");
            sb.append(this.subId);
            return sb.toString();
        }
        sb = new StringBuilder();
        sb.append("Sub ");
        sb.append(this.payload);
        return sb.toString();
    }
}
