package blob.packet;

import blob.buffer.Buffer;

public final class DevicePacket
	extends BasePacket
{
	public byte major;
	public byte minor;
	public byte patch;
	public byte kind;
	public int	serialNumber;

	public DevicePacket (byte type)
	{
		super (type);
	}

	@Override
	public final Buffer serialize ()
	{
		Buffer b = super.serialize ();
		b.write (this.kind);
		b.write (this.major);
		b.write (this.minor);
		b.write (this.patch);
		b.writeShort (this.serialNumber);

		b.write ((byte) 0);
		b.write ((byte) 0);
		b.write ((byte) 0);
		b.write ((byte) 4);
		b.write ((byte) 0);
		b.write ((byte) 0);
		return b;
	}

	@Override
	public final boolean parse (Buffer value)
	{
		this.kind = (byte) value.read ();
		this.major = (byte) value.read ();
		this.minor = (byte) value.read ();
		this.patch = (byte) value.read ();
		this.serialNumber = (int) value.readShort ();
		return true;
	}

	@Override
	public final int getLength ()
	{
		return 12;
	}

	public final String versionString ()
	{
		return major + "." + minor + "." + patch;
	}

	public final int channelCount ()
	{
		switch (this.kind)
		{
			case 2:
				return 1;

			case 3:
				return 2;

			case 4:
				return 2;

			case 5:
				return 1;

			case 6:
				return 0;

			case 7:
				return 3;

			case 8:
				return 0;

			case 9:
				return 1;

			case 10:
				return 2;

			default:
				return 0;
		}
	}
}
