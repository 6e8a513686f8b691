package blob.session;

import blob.codec.Codec;
import blob.codec.CodecV1;
import blob.codec.CodecV2;
import blob.connect.ConnectArgs;
import blob.frame.FrameDecoder;
import blob.frame.FrameListener;
import blob.frame.MessageFactory;
import blob.modern.CodecV3;
import blob.net.Channel;
import blob.net.ChannelException;
import blob.net.ChannelListener;
import blob.net.Component;
import blob.net.DatagramBuffer;
import blob.net.ProtocolException;
import blob.packet.BasePacket;
import blob.packet.ConnectPacket;
import blob.packet.CounterPacket;
import blob.packet.DataPacket;
import blob.packet.DevicePacket;
import blob.packet.Encodable;
import blob.packet.ParamPacket;
import blob.packet.StatusPacket;
import blob.packet.ValuePacket;
import blob.protocol.LegacyCodecB;
import blob.protocol.PacketRegistry;
import blob.service.ChannelFactory;
import blob.service.RetryPolicy;
import blob.service.Service;

import java.net.InetAddress;

/**
 *  Session that picks a codec from the device hello message and relays
 *  decoded packets to its listener.
 */
public final class Session extends Service<Session> implements FrameListener {

	public FrameListener    listener;
	public Codec            codec   = new Codec();
	private final FrameDecoder  dec = new FrameDecoder(codec);
	private final DatagramBuffer udp;
	public final Channel         channel;
	
	private final InitPacket hbeat;
	
	public boolean preferNew = true;
	public DevicePacket details;
	
	//  decodes datagrams arriving on the UDP socket
	final class Relay implements MessageFactory,FrameListener,ChannelListener {

		private final Session me; private final FrameDecoder decoder;
		/**
		 * Relay is its own factory, so UDP frames always become DataPackets, whatever codec the
		 * session picks.
		 */
		Relay(Session me) { this.me = me; decoder = new FrameDecoder(this); decoder.listener = this; }
		@Override public final BasePacket create(byte command) { return new DataPacket(command); }
		@Override public final void onReceive(byte[] datab, int size, InetAddress host, int port) {
			try { decoder.feed(datab,0,size); } catch (ArrayIndexOutOfBoundsException e) {}  //  malformed datagrams are dropped
		}
		@Override public final void onDisconnect() {}
		@Override public final void onStatus(StatusPacket status) {}
		@Override public final void onMessage(BasePacket message) {
			//  frame type 5 answers the heartbeat; note when it arrived
			if (message.frame.frameType == 5) { me.hbeat.lastReceived = System.nanoTime(); return; }
			// Type 0 frames reach neither the session nor its listener.
			if (message.frame.frameType == 0) { return; }
			this.me.onReply(message);
		}
		@Override public final void onReply(BasePacket message) {
		}
	}

	public Session()
	{
		udp = new DatagramBuffer(1500);
		
		udp.setListener(new Relay(this));
		udp.setReceiveBufferSize(1560);
		channel = ChannelFactory.create(51326, new RetryPolicy(500, 2L));
		channel.setListener(this);
		hbeat = new InitPacket(udp, this);
		
		dec.listener = this;
		lifecycle.components = new Component[] {udp,channel};
	}

	public final void connect(ConnectArgs opt) throws ProtocolException, ChannelException
	{
		// State 1 marks the handshake: DevicePacket and ValuePacket are handled only then, and a
		// disconnect in this state is reported as too many clients.
		lifecycle.setState(1);
		
		channel.connect(opt.address);
		sendUdpPort();
		sendMessage(new ConnectPacket());
		
		lifecycle.opened();
	}
	/**
	 * hbeat is not in lifecycle.components, so it needs its own stop.
	 */
	@Override public final void close() { lifecycle.stop(); hbeat.stop(); }
	private void sendUdpPort() {
		var p = new CounterPacket(); p.port = udp.getLocalPort(); sendMessage(p);
	}
	@Override public final void onDisconnect() {
		if (lifecycle.state == 1
			&& this.errorListener != null)
		{	this.errorListener.onError(this, "Too many clients - try another access mode");
			this.close(); return;
		}
		super.onDisconnect();
	}
	@Override public final void onReceive(byte[] data, int length, InetAddress address, int port){dec.feed(data,0,length);}
	@Override public final void onStatus(StatusPacket status) { if (status.value != 4608) {
		} if (listener != null) { listener.onStatus(status); } }

	//  packets not handled here go to the listener
	@Override public final void onMessage(BasePacket message) {
		// Accepted in any state and never forwarded: it sets the UDP peer port and starts the
		// heartbeat.
		if (message instanceof CounterPacket) {
				var ports = (CounterPacket)message;
			udp.setPort(ports.port);
			hbeat.start();
			return;
		}
		if (lifecycle.state == 1)
		{	if (message instanceof DevicePacket)
			{	var p = this.details = (DevicePacket)message;
				selectCodec(p);
				// The cast assumes the codec just selected builds a ParamPacket for 1; any other
				// type throws ClassCastException.
				var opt = ((ParamPacket)codec.createPacket(1));
				opt.param = preferNew ? 2 : 1;
				this.sendMessage(opt); return;
			}
			if (message instanceof ValuePacket)
			{	lifecycle.setState(100); return; }
		}
		if (listener != null) { listener.onMessage(message); }
	}
	/** Decodes the session's frames with the codec the hello chose, for the client. */
	public final void selectCodec(FrameListener client) { dec.factory = codec; listener = client; }
	private void selectCodec(DevicePacket devRef) {
		// Kind 8 and up gets CodecV3. Kinds 4 to 6 split on version: 1.1 gives PacketRegistry and
		// 1.2 gives LegacyCodecB. Other kinds need major above 0 and minor 5, or 6 and up.
		// Anything else keeps the current codec.
		if (devRef.kind >= 8) { this.codec = new CodecV3(); }
		else {
			 if (devRef.kind >= 4 && devRef.kind <= 6) {
				if (devRef.major == 1 && devRef.minor < 2) { this.codec = new PacketRegistry(); }
				else { this.codec = new LegacyCodecB(); }
			 } else if (devRef.major > 0) {
				 if (devRef.minor >= 6) { this.codec = new CodecV2(); }
				 else if (devRef.minor == 5) { this.codec = new CodecV1(); }
			 }
		}
		// This runs even when the codec is unchanged, so dec always decodes with the current one.
		dec.factory = this.codec;
	}
	@Override public final void onReply(BasePacket reply) {
		if (listener != null) { listener.onReply(reply); }
	}
	public final void sendMessage(Encodable input) { if (input == null) { return; }
		channel.send(input.serialize().toBytes()); }
	
	public final void sendBytes(byte[] input) { channel.send(input); }
	
}
