package blob.packet;

import blob.buffer.PacketBuffer;

public final class CounterPacket
	extends BasePacket
{
	public int counter;

	public CounterPacket ()
	{
		super ((byte) 0);
	}

	@Override
	protected final PacketBuffer buildFrame ()
	{
		PacketBuffer b = super.buildFrame ();
		b.writeShort (this.counter);
		return b;
	}

	@Override
	public final boolean parse (PacketBuffer b)
	{
		this.counter = b.readShort ();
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
		return 2;
	}
}
