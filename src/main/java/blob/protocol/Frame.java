package blob.protocol;

import blob.buffer.PacketBuffer;

/** A unit of a console's protocol with a known size on the wire. */
public abstract class Frame {
    /** A buffer for the whole frame, for the subclass to write into. */
    public PacketBuffer serialize() {
        return new PacketBuffer(getLength());
    }

    /** The frame's size in bytes. */
    public abstract int getLength();
}
