/*
 * Fills the inherited item-record fields from a packet, reading enabled, value, label and two
 * single bytes, with skipped or discarded bytes between them.
 */
package blob.protocol;

import blob.buffer.PacketBuffer;
import blob.message.ItemRecord;
import blob.packet.FramePacket;
import java.nio.charset.StandardCharsets;

public final class FolderEntry extends ItemRecord {

	public FolderEntry(byte type, int id) {
		super(type, id);
	}

	@Override
	public final void read(FramePacket frame, PacketBuffer buffer) {
		buffer.readByte();
		// Any nonzero byte means enabled.
		this.enabled = buffer.readByte() != 0;
		this.value = buffer.readInt();
		buffer.skip(20);
		this.label = buffer.readString(16, StandardCharsets.US_ASCII);
		buffer.skip(1);
		this.flagByte = buffer.readByte();
		buffer.skip(3);
		this.extraByte = buffer.readByte();
	}

}
