/*
 * Header-only packet with a caller-chosen type code and zero declared length.
 */
package blob.packet;

public final class GenericPacket
	extends BasePacket
{
	public GenericPacket (byte type)
	{
		super (type);
	}

	@Override
	protected final int getLength ()
	{
		return 0;
	}
}
