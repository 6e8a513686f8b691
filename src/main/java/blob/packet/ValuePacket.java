package blob.packet;

import blob.buffer.Buffer;

public final class ValuePacket
	extends BasePacket
{
	public int value = 2;

	public ValuePacket (byte type)
	{
		super (type);
	}

	@Override
	public final boolean parse (Buffer b)
	{
		this.value = b.readShort ();
		return true;
	}

	@Override
	public final Buffer serialize ()
	{
		Buffer b = super.serialize ();
		b.writeShort (this.value);
		return b;
	}

	@Override
	protected final int getLength ()
	{
		return 2;
	}
}
