package blob.packet;

import blob.buffer.Buffer;

public final class CounterPacket
	extends BasePacket
{
	public int counter;

	public CounterPacket ()
	{
		super ((byte) 0);
	}

	@Override
	protected final Buffer buildFrame ()
	{
		Buffer b = super.buildFrame ();
		b.writeShort (this.counter);
		return b;
	}

	@Override
	public final boolean parse (Buffer b)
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
