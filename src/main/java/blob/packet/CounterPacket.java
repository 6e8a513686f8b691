package blob.packet;

import blob.buffer.PacketBuffer;

/** Frame type 0: the UDP port a side receives on; each side sends its own. */
public final class CounterPacket
	extends BasePacket
{
	public int port;

	public CounterPacket ()
	{
		super ((byte) 0);
	}

	@Override
	protected final PacketBuffer buildFrame ()
	{
		PacketBuffer b = super.buildFrame ();
		b.writeShort (this.port);
		return b;
	}

	@Override
	public final boolean parse (PacketBuffer b)
	{
		// Reads the single short that buildFrame writes.
		this.port = b.readShort ();
		return true;
	}

	@Override
	public final byte getType ()
	{
		return 0;
	}

	@Override
	protected final int getLength ()
	{
		// Two bytes, which is the one short port.
		return 2;
	}
}
