/*
 * Encodes and decodes a seven-byte record whose last two bytes carry power and rate; the first
 * five bytes are zeros on write and ignored on read.
 */
package blob.protocol;

import blob.buffer.PacketBuffer;
import blob.message.Record;
import blob.packet.FramePacket;

public class PowerRate extends Record {

	public byte power;
	public byte rate;

	public PowerRate(byte type, int id) {
		super(type, id);
	}

	@Override
	public final void write(PacketBuffer buffer) {
		buffer.writeZeros(5);
		buffer.writeByte(power);
		buffer.writeByte(rate);
	}

	@Override
	public final void read(FramePacket frame, PacketBuffer buffer) {
		// Four skipped bytes plus one discarded byte mirror the five written zeros, so power stays
		// at offset 5.
		buffer.skip(4);
		buffer.readByte();
		power = buffer.readByte();
		rate = buffer.readByte();
	}

	@Override
	public final int size() { return 7; }

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder().append("p: ").append(power);
		builder.append(", r: ").append(rate);
		return builder.toString();
	}

}
