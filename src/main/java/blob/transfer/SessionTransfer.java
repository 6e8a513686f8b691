package blob.transfer;

import blob.session.SessionBase;
import blob.protocol.Outgoing;
import blob.net.DatagramBuffer;
import blob.discovery.Session;

/** The heartbeat of blob.discovery.Session: its protocol's heartbeat packet, sent on its UDP socket every second. */
public final class SessionTransfer
	extends SessionBase
{
	private final Session channel;

	public SessionTransfer (final DatagramBuffer socket, final Session parent)
	{
		super (socket, parent, 20000, 1000);
		this.channel = parent;
	}

	@Override
	public final byte[] buildPacket ()
	{
		// A fresh type 0 packet is built on every beat.
		Outgoing<?> packet = this.channel.createPacket (0);
		// It takes the session's current protocol, so it follows a codec switch made during the
		// handshake.
		packet.setProtocol (this.channel.protocol);
		return packet.serialize ().toBytes ();
	}
}
