package blob.protocol;

import blob.packet.BasePacket;

/** The control frame of the Qu protocol: a frame of its own type with no content. */
public final class ControlPacket extends BasePacket {
    public ControlPacket(byte type) {
        super(type);
    }

    @Override
    protected int getLength() {
        return 0;
    }
}
