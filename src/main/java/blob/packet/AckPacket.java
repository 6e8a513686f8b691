/*
 * Header-only packet of type 17 that declares a payload length of zero.
 */
package blob.packet;

public final class AckPacket
	extends BasePacket
{
	public AckPacket ()
	{
		super ((byte) 17);
	}

	@Override
	protected final int getLength ()
	{
		return 0;
	}
}
