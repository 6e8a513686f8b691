/*
 * Copies every byte of a frame that follows a 12-byte header into a byte array; write emits
 * nothing.
 */
package blob.protocol;

import blob.buffer.PacketBuffer;
import blob.message.Record;
import blob.packet.FramePacket;

public final class RawData extends Record {

	public byte[] data;

	public RawData(byte type, int id) {
		super(type, id);
		// Starts as an empty array rather than null, so data can be read before any frame has been
		// decoded.
		this.data = new byte[0];
	}

	@Override
	public final void write(PacketBuffer buffer) {
	}

	@Override
	public final void read(FramePacket frame, PacketBuffer buffer) {
		buffer.skip(12);
		// Length is what remains of the frame: at read position 12 with frame length 40, 28 bytes
		// are copied.
		this.data = new byte[frame.length - buffer.readPosition()];
		int target = 0;
		for (int position = buffer.readPosition(); position < frame.length; ++position) {
			this.data[target++] = buffer.readByte();
		}

	}

	@Override
	public final int size() { return 32; }

}
