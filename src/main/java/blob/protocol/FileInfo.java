/*
 * Decodes a file description: a 64-bit size, then name and checksum read as ASCII with lengths 17
 * and 16, then an int and two longs that are discarded; write emits nothing.
 */
package blob.protocol;

import blob.buffer.PacketBuffer;
import blob.message.Record;
import blob.packet.FramePacket;
import java.nio.charset.StandardCharsets;

public class FileInfo extends Record {

	public long size;
	public String name;
	public String checksum;

	public FileInfo(byte type, int id) {
		super(type, id);
	}

	@Override
	public final void write(PacketBuffer buffer) {
	}

	@Override
	public void read(FramePacket frame, PacketBuffer buffer) {
		this.size = buffer.readLong();
		this.name = buffer.readString(17, StandardCharsets.US_ASCII);
		this.checksum = buffer.readString(16, StandardCharsets.US_ASCII);
		// These reads only advance the position, which the subclass relies on before it reads its
		// own fields.
		buffer.readInt();
		buffer.readLong();
		buffer.readLong();
	}

	@Override
	public final int size() { return 0; }

}
