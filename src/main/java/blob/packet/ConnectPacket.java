/*
 * Header-only packet of type 1, and getType is overridden to return that same 1.
 */
package blob.packet;

public final class ConnectPacket
	extends BasePacket
{
	public ConnectPacket ()
	{
		super ((byte) 1);
	}

	@Override
	public final byte getType ()
	{
		return 1;
	}

	@Override
	public final int getLength ()
	{
		return 0;
	}
}
