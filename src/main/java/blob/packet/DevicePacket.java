/*
 * Holds a device's identity, made of a kind, a three-part version and a serial number, read from
 * and written to a frame; the kind also maps to a channel count.
 */
package blob.packet;

import blob.buffer.PacketBuffer;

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
	public final PacketBuffer serialize ()
	{
		PacketBuffer b = super.serialize ();
		b.writeByte (this.kind);
		b.writeByte (this.major);
		b.writeByte (this.minor);
		b.writeByte (this.patch);
		b.writeShort (this.serialNumber);

		// Six constant trailer bytes follow the fields, and parse does not read them back.
		b.writeByte ((byte) 0);
		b.writeByte ((byte) 0);
		b.writeByte ((byte) 0);
		b.writeByte ((byte) 4);
		b.writeByte ((byte) 0);
		b.writeByte ((byte) 0);
		return b;
	}

	@Override
	public final boolean parse (PacketBuffer buffer)
	{
		this.kind = buffer.readByte ();
		this.major = buffer.readByte ();
		this.minor = buffer.readByte ();
		this.patch = buffer.readByte ();
		this.serialNumber = buffer.readShort ();
		return true;
	}

	@Override
	public final int getLength ()
	{
		return 12;
	}

	/** The id of the console's model: its kind. */
	public final int modelId ()
	{
		return kind;
	}

	public final String versionString ()
	{
		// Joins the version bytes with dots, so the bytes 1, 4 and 2 give "1.4.2".
		return major + "." + minor + "." + patch;
	}

	public final int channelCount ()
	{
		// Kind 7 gives 3 channels; kinds 3, 4 and 10 give 2; kinds 2, 5 and 9 give 1; kinds 6 and
		// 8 and any unknown kind give 0.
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
