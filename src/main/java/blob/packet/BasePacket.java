package blob.packet;

import blob.buffer.Buffer;

public abstract class BasePacket
	implements Encodable
{
	public FramePacket	frame;
	protected final byte	typeCode;

	public BasePacket (final byte type)
	{
		this.typeCode = type;
	}

	protected Buffer buildFrame ()
	{
		this.frame = new FramePacket ();
		this.frame.length = this.getLength ();
		this.frame.frameType = this.getType ();
		return this.frame.serialize ();
	}

	public boolean parse (Buffer buffer)
	{
		return false;
	}

	@Override
	public Buffer serialize ()
	{
		return this.buildFrame ();
	}

	public byte getType ()
	{
		return this.typeCode;
	}

	protected abstract int getLength ();
}
