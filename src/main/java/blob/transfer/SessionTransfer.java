package blob.transfer;

import blob.session.SessionBase;
import blob.protocol.Outgoing;
import blob.net.UdpSocket;
import blob.discovery.Session;

public final class SessionTransfer
	extends SessionBase
{
	private final Session channel;

	public SessionTransfer (final UdpSocket socket, final Session parent)
	{
		super (socket, parent, 20000, 1000);
		this.channel = parent;
	}

	@Override
	public final byte[] buildPacket ()
	{
		Outgoing<?> packet = this.channel.createPacket (0);
		packet.setProtocol (this.channel.protocol);
		return packet.serialize ().toBytes ();
	}
}
