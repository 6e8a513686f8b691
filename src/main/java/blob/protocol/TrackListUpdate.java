/*
 * A track list that reads like its parent; create returns one with update set to true, which
 * toString then reports.
 */
package blob.protocol;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;

public final class TrackListUpdate extends TrackList {

	public TrackListUpdate(byte type, int id) {
		super(type, id);
	}

	@Override
	public final void read(FramePacket frame, PacketBuffer buffer) {
		super.read(frame, buffer);
	}

	public static TrackListUpdate create(byte type, int id) {
		TrackListUpdate result;
		(result = new TrackListUpdate(type, id)).update = true;
		return result;
	}

}
