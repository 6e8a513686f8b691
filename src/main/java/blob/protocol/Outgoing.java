package blob.protocol;

import blob.packet.BasePacket;

/**
 * A packet of a session that is sent with a protocol; its frame type is fixed, with no content
 * unless a subclass adds some. T is the packet's own type.
 */
public class Outgoing<T> extends BasePacket {
    protected Protocol protocol;

    public Outgoing(byte type) {
        super(type);
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    @Override
    protected int getLength() {
        return 0;
    }
}
