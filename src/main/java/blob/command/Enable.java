package blob.command;

import blob.buffer.PacketBuffer;
import blob.protocol.Outgoing;

/** Frame type 3: whether the console is to send the session its updates (value 1) or not (0). */
public final class Enable extends Outgoing<Enable> {
    public byte value;

    public Enable() {
        super((byte) 3);
    }

    @Override
    public PacketBuffer serialize() {
        PacketBuffer buffer = super.serialize();
        buffer.writeByte(value);
        return buffer;
    }

    @Override
    public boolean parse(PacketBuffer buffer) {
        value = buffer.readByte();
        return true;
    }

    @Override
    protected int getLength() {
        return 1;
    }
}
