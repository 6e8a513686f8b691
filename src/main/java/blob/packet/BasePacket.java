/*
 * Base for the packet classes. serialize builds a fresh FramePacket from getType and getLength and
 * replaces the frame field with it, then returns that frame's buffer so subclasses can append a
 * payload after it. The default parse reads nothing and returns false.
 */
package blob.packet;

import blob.buffer.PacketBuffer;

public abstract class BasePacket
	implements Encodable
{
	public FramePacket	frame;
	protected final byte	typeCode;

	public BasePacket (final byte type)
	{
		this.typeCode = type;
	}

	protected PacketBuffer buildFrame ()
	{
		this.frame = new FramePacket ();
		this.frame.length = this.getLength ();
		this.frame.frameType = this.getType ();
		return this.frame.serialize ();
	}

	public boolean parse (PacketBuffer buffer)
	{
		return false;
	}

	@Override
	public PacketBuffer serialize ()
	{
		return this.buildFrame ();
	}

	public byte getType ()
	{
		return this.typeCode;
	}

	protected abstract int getLength ();
}
