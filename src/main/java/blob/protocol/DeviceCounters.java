/*
 * Decodes a fixed run of byte and int fields from a packet buffer into public int fields, while
 * write emits nothing.
 */
package blob.protocol;

import blob.buffer.PacketBuffer;
import blob.message.Record;
import blob.packet.FramePacket;

public class DeviceCounters extends Record {

	public int mode;
	public int balance;
	public int gain;
	public int bass;
	public int treble;
	public int lowFrequency;
	public int midFrequency;
	public int highFrequency;
	public int flags;

	public DeviceCounters(byte type, int id) {
		super(type, id);
	}

	@Override
	public final void write(PacketBuffer buffer) {
	}

	@Override
	public void read(FramePacket frame, PacketBuffer buffer) {
		// Fields arrive in wire order, not declaration order, with gain last; masking with 255
		// keeps bytes unsigned, so 0xFF becomes 255.
		this.mode = buffer.readByte() & 255;
		this.balance = buffer.readByte() & 255;
		this.bass = buffer.readByte() & 255;
		this.treble = buffer.readByte() & 255;
		this.lowFrequency = buffer.readInt();
		this.midFrequency = buffer.readInt();
		this.highFrequency = buffer.readInt();
		// Unlike the other bytes, flags is not masked, so 0xFF is stored as -1.
		this.flags = buffer.readByte();
		this.gain = buffer.readByte() & 255;
	}

	@Override
	public int size() {
		return 12;
	}

}
