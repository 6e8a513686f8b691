package blob.session;

import blob.net.UdpSocket;

public final class InitPacket extends SessionBase {

	public InitPacket(UdpSocket transport, Session owner) {
		super(transport, owner, 20000, 1000);
	}

	@Override public final byte[] buildPacket() {
		return new byte[] { 0x7F, 5, 0, 0, 0, 0 };
	}
}
