/*
 * Packet of caller-chosen type that carries one short, param, defaulting to 2, with declared
 * length 2. parse overwrites param from the buffer, and serialize appends it after the header.
 */
package blob.packet;

import blob.buffer.PacketBuffer;

public final class ParamPacket
	extends BasePacket
{
	public int param = 2;

	public ParamPacket (byte type)
	{
		super (type);
	}

	@Override
	public final boolean parse (PacketBuffer b)
	{
		this.param = b.readShort ();
		return true;
	}

	@Override
	public final PacketBuffer serialize ()
	{
		PacketBuffer b = super.serialize ();
		b.writeShort (this.param);
		return b;
	}

	@Override
	protected final int getLength ()
	{
		return 2;
	}
}
