/*
 * Type 18 packet whose header declares length 32, and serialize appends the short value 1 after
 * it.
 */
package blob.packet;

import blob.buffer.PacketBuffer;

public final class FlagPacket
	extends BasePacket
{
	public FlagPacket ()
	{
		super ((byte) 18);
	}

	@Override
	public final PacketBuffer serialize ()
	{
		PacketBuffer b = super.serialize ();
		b.writeShort (1);
		return b;
	}

	@Override
	protected final int getLength ()
	{
		return 32;
	}
}
