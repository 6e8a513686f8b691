/*
 * Packet of caller-chosen type that carries one short, value, defaulting to 2, with declared
 * length 2. parse overwrites value from the buffer, and serialize appends it after the header.
 */
package blob.packet;

import blob.buffer.PacketBuffer;

public final class ValuePacket
	extends BasePacket
{
	public int value = 2;

	public ValuePacket (byte type)
	{
		super (type);
	}

	@Override
	public final boolean parse (PacketBuffer b)
	{
		this.value = b.readShort ();
		return true;
	}

	@Override
	public final PacketBuffer serialize ()
	{
		PacketBuffer b = super.serialize ();
		b.writeShort (this.value);
		return b;
	}

	@Override
	protected final int getLength ()
	{
		return 2;
	}
}
