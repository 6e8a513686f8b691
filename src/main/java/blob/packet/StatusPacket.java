package blob.packet;

import blob.control.Message;
import blob.buffer.Buffer;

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
	public final Buffer serialize ()
	{
		Buffer b = new Buffer (8);
		b.write ((byte) 0xF7);
		b.write (this.tag);
		b.write ((byte) (this.value >> 8));
		b.write ((byte) this.value);
		b.write (this.channel);
		b.write (this.bank);
		b.writeShort (this.param);
		return b;
	}

	public final void parse (Buffer buffer)
	{
		this.tag = (byte) buffer.read ();
		this.value = ((buffer.read () & 0xFF) << 8) | (buffer.read () & 0xFF);
		this.channel = (byte) buffer.read ();
		this.bank = (byte) buffer.read ();
		this.param = buffer.readShort ();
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
