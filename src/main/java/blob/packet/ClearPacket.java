/*
 * Header-only packet of type 13 with zero declared length.
 */
package blob.packet;

public final class ClearPacket
	extends BasePacket
{
	public ClearPacket ()
	{
		super ((byte) 13);
	}

	@Override
	protected final int getLength ()
	{
		return 0;
	}
}
