/*
 * Holds an ordered list of track entries. write emits the count as an int and then one fixed slot
 * per name, and read parses names until the frame body ends, numbering them from 0.
 */
package blob.protocol;

import blob.buffer.PacketBuffer;
import blob.message.Record;
import blob.packet.FramePacket;
import blob.track.TrackEntry;
import blob.util.DateFormats;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class TrackList extends Record {

	public final List<TrackEntry> list;
	public boolean update;

	public TrackList(byte type, int id) {
		super(type, id);
		this.list = new ArrayList<>();
	}

	@Override
	public final void write(PacketBuffer buffer) {
		buffer.writeInt(this.list.size());
		int start = buffer.writePosition();
		// each name is written into its own 256-byte slot
		for (int index = 0; index < this.list.size(); ++index) {
			buffer.setWritePosition(start + (index << 8));
			buffer.writeString(this.list.get(index).name, StandardCharsets.US_ASCII);
		}
	}

	@Override
	public void read(FramePacket frame, PacketBuffer buffer) {
		// The body spans the frame length minus 3, and end marks where it closes.
		int total = frame.length - 3;
		int end = buffer.readPosition() + total;
		buffer.readInt();
		int index;
		for (index = 0; buffer.readPosition() < end; ++index) {
			String trackName = buffer.readStringUpTo(end, StandardCharsets.US_ASCII);
			if (trackName == null)
				break;
			this.list.add(new TrackEntry(index, trackName));
		}
		// Jumps to end even when parsing stopped early at a null name, so the next read starts
		// after this body.
		buffer.setReadPosition(end);
	}

	@Override
	public final int size() { return (this.list.size() << 8) + 4; }

	@Override
	public String toString() {
		return DateFormats.join(", ", this.list, TrackEntry::getName) + ", update: " + this.update;
	}

}
