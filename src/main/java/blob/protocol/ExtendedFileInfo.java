/*
 * Extends the base file-info decoding: after the parent's fields it skips or discards several
 * values and keeps a mode and three boolean attributes.
 */
package blob.protocol;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;

public final class ExtendedFileInfo extends FileInfo {

	public int mode;
	public boolean hidden;
	public boolean locked;
	public boolean readOnly;

	public ExtendedFileInfo(byte type, int id) {
		super(type, id);
	}

	@Override
	public final void read(FramePacket frame, PacketBuffer buffer) {
		super.read(frame, buffer);
		buffer.skip(9);
		this.mode = buffer.readInt();
		buffer.readInt();
		buffer.readByte();
		buffer.readByte();
		// Any nonzero byte counts as true.
		this.hidden = buffer.readByte() != 0;
		this.locked = buffer.readByte() != 0;
		this.readOnly = buffer.readByte() != 0;
		buffer.skip(3);
	}

}
