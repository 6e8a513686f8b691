package blob.packet;

import blob.buffer.Buffer;

public final class FlagPacket
	extends BasePacket
{
	public FlagPacket ()
	{
		super ((byte) 18);
	}

	@Override
	public final Buffer serialize ()
	{
		Buffer b = super.serialize ();
		b.writeShort (1);
		return b;
	}

	@Override
	protected final int getLength ()
	{
		return 32;
	}
}
