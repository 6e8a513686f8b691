/*
 * Frame header that writes a marker byte, a frame type and a payload length after the base frame's
 * bytes.
 */
package blob.packet;

import blob.protocol.Frame;
import blob.buffer.PacketBuffer;

public final class FramePacket
	extends Frame
{
	public byte	frameType;
	public int	length;

	@Override
	public final PacketBuffer serialize ()
	{
		PacketBuffer b = super.serialize ();
		b.writeByte ((byte) 0x7F);
		b.writeByte (this.frameType);
		b.writeInt (this.length);
		return b;
	}

	public final void readFrame (PacketBuffer b)
	{
		this.frameType = b.readByte ();
		this.length = (int) b.readLong ();
	}

	@Override
	public final int getLength ()
	{
		// Adds the six header bytes (marker, type and a four-byte length), so a payload of 10
		// gives 16.
		return this.length + 6;
	}
}
