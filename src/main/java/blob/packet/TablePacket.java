/*
 * Type 14 packet made of rows of six shorts. parse reads 120 rows and discards them. serialize
 * writes 116 rows of code, 0, 16, 9, the row index and 0.
 */
package blob.packet;

import blob.buffer.PacketBuffer;

public final class TablePacket
	extends BasePacket
{
	public TablePacket ()
	{
		super ((byte) 14);
	}

	@Override
	public final boolean parse (PacketBuffer b)
	{
		for (int i = 0; i < 120; i++)
		{
			b.readShort ();
			b.readShort ();
			b.readShort ();
			b.readShort ();
			b.readShort ();
			b.readShort ();
		}
		return true;
	}

	@Override
	public final PacketBuffer serialize ()
	{
		PacketBuffer b = super.serialize ();
		int code = 0;

		for (int i = 0; i < 116; i++)
		{
			// Row 0 keeps code 0 and later rows use i + 26, so row 1 writes 27 and row 115 writes
			// 141.
			if (i > 0)
			{
				code = i + 26;
			}

			b.writeShort (code);
			b.writeShort (0);
			b.writeShort (16);
			b.writeShort (9);
			b.writeShort (i);
			b.writeShort (0);
		}
		return b;
	}

	@Override
	protected final int getLength ()
	{
		return 1440;
	}
}
