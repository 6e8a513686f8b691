/*
 * Header-only packet of type 3 with zero declared length.
 */
package blob.packet;

public final class RequestPacket
	extends BasePacket
{
	public RequestPacket ()
	{
		super ((byte) 3);
	}

	@Override
	protected final int getLength ()
	{
		return 0;
	}
}
