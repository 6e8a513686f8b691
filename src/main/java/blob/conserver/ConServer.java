package blob.conserver;

import blob.log.Log;
import blob.timing.Outbox;
import blob.session.ClientSession;
import blob.packets.ConnectPacket;
import blob.packets.ControlPacket;
import blob.packets.DataPacket;
import blob.packets.Packet;
import blob.packets.PacketHeader;
import blob.payload.Payload;
import blob.net.ChannelException;
import blob.net.ChannelListener;
import blob.net.DatagramBuffer;
import blob.net.ProtocolException;
import blob.transport.TcpTransport;
import blob.timeout.CloseListener;
import blob.watchdog.Watchdog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ConServer {
	private final ClientSession context;
	private final List<Connection> connections;

	public ConServer(ClientSession context) {
		this.connections = new ArrayList<Connection>();
		this.context = context;
	}

	public final void closeAll() {
		synchronized (connections) {
			final Iterator<Connection> it = this.connections.iterator();
			while (it.hasNext()) {
				it.next().close();
			}
		}
		this.connections.clear();
	}

	public final void handle(Packet packet) {
		Connection con;
		// 12: data, 11: connect request, 10: control
		if (packet.header.type == 12) {
			final DataPacket data = (DataPacket) packet;
			if ((con = findConnection(data.conId)) == null)Log.warn("ConServer", "Invalid con id" + data.conId);
			else con.onData(data);
		} else {
			if (packet.header.type == 11) {
				final ConnectPacket data = (ConnectPacket) packet;
				if (findConnection(data.conId) == null) {
					// mode 1: UDP, mode 0: TCP
					if (data.mode == 1) {
						try {
							final UdpConnection conUdp = new UdpConnection(data.conId, data.address, data.port);
							synchronized (connections) {
								this.connections.add(conUdp);
								conUdp.transport.bind();
								sendControl(data.conId, (byte) 1, conUdp.transport.getLocalPort());
							}
						} catch (IOException | ChannelException exc) {
							sendControl(data.conId, (byte) 2, 0);
						}
					} else {
						if (data.mode == 0) {
							try {
								final TcpConnection conTcp = new TcpConnection(data.conId, data.address, data.port);
								synchronized (connections) {
									this.connections.add(conTcp);
									sendControl(data.conId, (byte) 1, conTcp.socket.getLocalPort());
									conTcp.connect();
								}
							} catch (IOException | ProtocolException | ChannelException exc) {
								sendControl(data.conId, (byte) 2, 0);
							}
						}
					}
				} else Log.warn("ConServer", "Duplicate con id" + data.conId);
			} else {
				if (packet.header.type == 10) {
					ControlPacket control;
					if ((control = (ControlPacket) packet).type == 2) closeById(control.conId);
				}
			}
		}
	}

	private Connection findConnection(int conId) {
		synchronized (connections) {
			final Iterator<Connection> it = this.connections.iterator();
			while (it.hasNext()) {
				final Connection con = it.next();
				if (con.conId == conId) return con;
			}
		}
		return null;
	}

	private void closeById(int conId) {
		synchronized (connections) {
			final Iterator<Connection> it = this.connections.iterator();
			while (it.hasNext()) {
				final Connection con = it.next();
				if (con.conId == conId) {
					this.removeConnection(con);
					break;
				}
			}
		}
	}

	private void removeConnection(Connection con) {
		sendControl(con.conId, (byte) 2, 0);
		con.close();
		synchronized (connections) {
			this.connections.remove(con);
		}
	}

	private void sendControl(int conId, byte type, int value) {
		ControlPacket packet;
		(packet = new ControlPacket(new PacketHeader())).conId = conId;
		packet.type = type;
		packet.value = value;
		send(packet);
	}

	final void send(Packet packet) {
		this.context.process(packet);
	}

	abstract class Connection {
		protected final int conId;

		Connection(int conId) {
			this.conId = conId;
		}

		public abstract void onData(DataPacket data);

		public abstract void close();
	}

	final class UdpConnection extends ConServer.Connection implements ChannelListener {
		final DatagramBuffer transport;

		UdpConnection(int conId, byte[] address, int port) throws UnknownHostException {
			super(conId);
			this.transport = new DatagramBuffer(0, port);
			this.transport.setTimeout(2500);
			this.transport.setListener(this);
			this.transport.setRemoteAddress(Inet4Address.getByAddress(address));
		}

		@Override
		public final void onReceive(byte[] data, int length, InetAddress a, int p) {
			DataPacket packet;
			(packet = new DataPacket(new PacketHeader())).conId = this.conId;
			packet.setPayload(new Payload(data, length));
			ConServer.this.send(packet);
		}

		@Override
		public final void onDisconnect() {
		}

		@Override
		public final void onData(DataPacket data) {
			final DatagramPacket packet = new DatagramPacket(data.payload.data, data.payload.length,
			        new InetSocketAddress(this.transport.getRemoteAddress(), data.port));
			this.transport.send(packet);
		}

		@Override
		public final void close() {
			this.transport.close();
		}
	}

	public final class TcpConnection extends ConServer.Connection implements ChannelListener, CloseListener, Watchdog.TimeoutListener {
		private final TcpTransport tcp;
		final Socket socket;
		private final Watchdog timer;
		private final Outbox ticker;

		public TcpConnection(int conId, byte[] address, int port) throws ProtocolException, ChannelException, UnknownHostException {
			super(conId);
			this.timer = new Watchdog(this);
			this.ticker = new Outbox(20);
			this.tcp = new TcpTransport(port);
			this.tcp.setListener(this);
			this.socket = this.tcp.open(Inet4Address.getByAddress(address));
			this.ticker.listener = this;
		}

		public final void connect() throws IOException {
			this.tcp.attach(this.socket);
			this.ticker.start();
		}

		@Override
		public final void close() {
			this.ticker.stop();
			this.tcp.close();
		}

		@Override
		public final void onData(DataPacket packet) {
			this.tcp.write(Arrays.copyOf(packet.payload.data, packet.payload.length));
		}

		@Override
		public final void onReceive(byte[] data, int length, InetAddress a, int p) {
			DataPacket packet;
			(packet = new DataPacket(new PacketHeader())).conId = this.conId;
			packet.setPayload(new Payload(data, length));
			ConServer.this.send(packet);
		}

		@Override
		public final void onDisconnect() {
			removeConnection(this);
		}

		@Override
		public final void onPayload(Payload payload) {
			DataPacket packet;
			(packet = new DataPacket(new PacketHeader())).conId = this.conId;
			packet.setPayload(payload);
			ConServer.this.send(packet);
		}

		@Override
		public final void timeout() {
			synchronized (this) {
				this.timer.kick();
			}
		}
	}
}
