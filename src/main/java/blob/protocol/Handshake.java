/*
 * Encodes a four-byte handshake, the caller-set code followed by three fixed bytes; read decodes
 * nothing.
 */
package blob.protocol;

import blob.buffer.PacketBuffer;
import blob.message.Record;
import blob.packet.FramePacket;

public final class Handshake extends Record {

	public byte code;

	public Handshake(byte type, int id) {
		super(type, id);
	}

	@Override
	public final void write(PacketBuffer buffer) {
		buffer.writeByte(this.code);
		buffer.writeByte((byte) 91);
		buffer.writeByte((byte) 2);
		buffer.writeByte((byte) 0);
	}

	@Override
	public final void read(FramePacket frame, PacketBuffer buffer) {
	}

	@Override
	public final int size() {
		// Matches the four bytes that write emits.
		return 4;
	}

}
