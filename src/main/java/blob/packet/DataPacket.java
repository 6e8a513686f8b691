/*
 * Packet that carries a raw byte array. The header length follows the array's size, or zero when
 * data is null, and serialize appends the bytes after the header. parse reads frame.length bytes,
 * so frame must be assigned first.
 */
package blob.packet;

import blob.buffer.PacketBuffer;

public class DataPacket
	extends BasePacket
{
	public byte[] data;

	public DataPacket (final byte type)
	{
		super (type);
	}

	@Override
	public final PacketBuffer serialize ()
	{
		PacketBuffer b = super.serialize ();
		if (this.data != null)
		{
			b.writeBytes (this.data);
		}
		return b;
	}

	@Override
	public final boolean parse (PacketBuffer buffer)
	{
		this.data = buffer.readBytes (this.frame.length);
		return true;
	}

	@Override
	protected final int getLength ()
	{
		return this.data == null ? 0 : this.data.length;
	}
}
