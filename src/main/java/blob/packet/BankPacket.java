/*
 * Packet of type 16 whose header declares length 512, and serialize writes only that header.
 */
package blob.packet;

public final class BankPacket
	extends BasePacket
{
	public BankPacket ()
	{
		super ((byte) 16);
	}

	@Override
	protected final int getLength ()
	{
		return 512;
	}
}
