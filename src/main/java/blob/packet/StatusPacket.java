/*
 * Eight-byte parameter message: a lead byte, the tag, a 16-bit value split high then low, the
 * channel, the bank and a short parameter.
 */
package blob.packet;

import blob.control.Message;
import blob.buffer.PacketBuffer;

public final class StatusPacket
	implements Message
		, Encodable
{
	public byte	tag	= (byte) 0x08;
	public int	value;
	public byte	channel;
	public byte	bank;
	public int	param;

	public StatusPacket ()
	{
		// Empty
	}

	public StatusPacket (final int value)
	{
		this.value = value;
	}

	@Override
	public final PacketBuffer serialize ()
	{
		PacketBuffer b = new PacketBuffer (8);
		b.writeByte ((byte) 0xF7);
		b.writeByte (this.tag);
		// Only the low 16 bits of value are written, so 0x12345 goes out as 0x23, 0x45.
		b.writeByte ((byte) (this.value >> 8));
		b.writeByte ((byte) this.value);
		b.writeByte (this.channel);
		b.writeByte (this.bank);
		b.writeShort (this.param);
		return b;
	}

	/**
	 * Expects the buffer to sit just past the lead byte, since reading starts at the tag.
	 */
	public final void parse (PacketBuffer buffer)
	{
		this.tag = buffer.readByte ();
		// Masking each byte with 0xFF stops sign extension, so the bytes 0x12 and 0x80 rebuild
		// 0x1280 rather than a negative value.
		this.value = ((buffer.readByte () & 0xFF) << 8) | (buffer.readByte () & 0xFF);
		this.channel = buffer.readByte ();
		this.bank = buffer.readByte ();
		this.param = buffer.readShort ();
	}

	/** A parameter message's type is its tag. */
	@Override
	public final byte getType ()
	{
		return this.tag;
	}

	@Override
	public final int getChannel ()
	{
		return this.channel;
	}

	@Override
	public final int getBank ()
	{
		return this.bank;
	}

	@Override
	public final int getParam ()
	{
		return this.param;
	}
}
