package blob.packet;

import blob.protocol.Frame;
import blob.buffer.Buffer;

public final class FramePacket
	extends Frame
{
	public byte	frameType;
	public int	length;

	@Override
	public final Buffer serialize ()
	{
		Buffer b = super.serialize ();
		b.write ((byte) 0x7F);
		b.write (this.frameType);
		b.writeInt (this.length);
		return b;
	}

	public final void readFrame (Buffer b)
	{
		this.frameType = (byte) b.read ();
		this.length = (int) b.readLong ();
	}

	@Override
	public final int getLength ()
	{
		return this.length + 6;
	}
}
