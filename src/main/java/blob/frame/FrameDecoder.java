/*
 * Splits a byte stream into frames: after a one-byte marker it reads either a 7-byte status block
 * for onStatus, or a 5-byte header whose length sets how many payload bytes to gather before the
 * factory builds a message for onMessage. The state field and the inherited needed counter carry
 * progress across feed calls.
 */
package blob.frame;

import blob.buffer.PacketBuffer;
import blob.codec.ChunkDecoder;
import blob.packet.BasePacket;
import blob.packet.FramePacket;
import blob.packet.StatusPacket;

public final class FrameDecoder extends ChunkDecoder<PacketBuffer> {

    public FrameListener listener;
    public MessageFactory factory;
    private final StatusPacket status = new StatusPacket();
    private final FramePacket header = new FramePacket();
    private int state; // 0=looking, 1=status, 2=payload, 3=header

    public FrameDecoder(MessageFactory factory) {
        super(new PacketBuffer(120));
        this.factory = factory;
        needed = 1;
    }

    public final void feed(byte[] data, int off, int len) {
        while (true) {
            off = fill(data, off, len);
            if (needed != 0) return;

            if (state == 0) {
                byte nextByte = buffer.readByte();
                if (nextByte == -9) {
                    state = 1;
                    needed = 7;
                } else if (nextByte == 127) {
                    state = 3;
                    needed = 5;
                } else {
                    // An unrecognised marker resets and returns, leaving the rest of this call's
                    // data unread.
                    reset();
                    return;
                }
                continue;
            }

            if (state == 1) {
                status.parse(buffer);
                listener.onStatus(status);
                reset();
            } else if (state == 3) {
                header.readFrame(buffer);
                needed = header.length;
                // A zero length means the frame has no payload, so the message is delivered
                // without its parse being called.
                if (needed == 0) {
                    BasePacket msg = factory.create(header.frameType);
                    msg.frame = header;
                    listener.onMessage(msg);
                    reset();
                    continue;
                }
                // Compacting first measures free space after consumed bytes are gone; e.g.
                // capacity 120, write position 5 and length 200 give extra 85.
                buffer.compact();
                int extra = needed - (buffer.capacity() - buffer.writePosition());
                if (extra > 0) buffer.grow(extra);
                state = 2;
            } else if (state == 2) {
                BasePacket msg = factory.create(header.frameType);
                msg.frame = header;
                if (msg.parse(buffer)) listener.onMessage(msg);
                reset();
            } else {
                return;
            }
        }
    }

    private void reset() {
        needed = 1;
        state = 0;
        buffer.discard(buffer.writePosition());
    }
}
