package blob.packet;

import blob.buffer.PacketBuffer;

public interface Encodable
{
	PacketBuffer serialize ();

	/** The packet's type on the wire. */
	byte getType ();
}
