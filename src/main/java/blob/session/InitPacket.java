package blob.session;

import blob.net.DatagramBuffer;

/** The heartbeat of blob.session.Session: an empty frame of type 5, sent on its UDP socket every second. */
public final class InitPacket extends SessionBase {

	public InitPacket(DatagramBuffer transport, Session owner) {
		super(transport, owner, 20000, 1000);
	}

	@Override public final byte[] buildPacket() {
		// Byte 1 holds frame type 5, which Relay records as the heartbeat answer.
		return new byte[] { 0x7F, 5, 0, 0, 0, 0 };
	}
}
