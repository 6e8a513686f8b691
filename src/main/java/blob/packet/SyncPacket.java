/*
 * Header-only packet of type 15 with zero declared length.
 */
package blob.packet;

public final class SyncPacket
	extends BasePacket
{
	public SyncPacket ()
	{
		super ((byte) 15);
	}

	@Override
	protected final int getLength ()
	{
		return 0;
	}
}
