/*
 * Decodes a fixed-layout status record into public fields, skipping unused gaps between them, and
 * formats it for logs. write does nothing, so the record is only read.
 */
package blob.protocol;

import blob.buffer.PacketBuffer;
import blob.format.Format;
import blob.message.Record;
import blob.packet.FramePacket;
import java.nio.charset.StandardCharsets;

public abstract class StatusMessage extends Record {

	public int status;
	public long remaining;
	public long total;
	public String fileName;
	public int errorCode;
	public int folder;
	public int progress;

	public StatusMessage(byte type, int id) {
		super(type, id);
	}

	@Override
	public final void write(PacketBuffer buffer) {
	}

	@Override
	public final void read(FramePacket frame, PacketBuffer buffer) {
		// Reads must stay in this order with these skips, since moving one shifts every later
		// field.
		this.status = buffer.readInt();
		buffer.skip(2);
		this.errorCode = buffer.readInt();
		this.folder = buffer.readInt();
		this.progress = buffer.readInt();
		buffer.skip(2);
		this.remaining = buffer.readLong();
		this.total = buffer.readLong();
		buffer.skip(4);
		// The file name is read with length 16 as US-ASCII.
		this.fileName = buffer.readString(16, StandardCharsets.US_ASCII);
	}

	@Override
	public final int size() {
		return 289;
	}

	@Override
	public String toString() {
		String text = new StringBuilder().append("status: ").append(status)
				.append(", remaining: ").append(Format.format(remaining)).append('/')
				.append(Format.format(total)).append(", ").append(this.fileName)
				.append(", folder: ").append(folder).toString();
		// A zero progress is left out of the text.
		if (progress != 0)
			text += ", progress: " + this.progress;

		return text;
	}

}
