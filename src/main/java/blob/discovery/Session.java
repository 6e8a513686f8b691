/*
 * Runs a client session to a device over two links: a channel for commands and a datagram socket
 * that also carries the SessionTransfer heartbeat. Bytes from each link go into their own Decoder,
 * and both decoders call back into this object's onPacket, onMessage and onEvent. connect must run
 * first: it sends the identify and enabled-state packets. The device's reply, handled in onPacket,
 * may swap the codec and starts the heartbeat.
 */
package blob.discovery;

import blob.stream.Decoder;
import blob.stream.EventListener;
import blob.stream.Listener;
import blob.protocol.Event;
import blob.packet.Encodable;
import blob.protocol.Outgoing;
import blob.protocol.Protocol;
import blob.transfer.SessionTransfer;
import blob.connect.ConnectArgs;
import blob.net.Channel;
import blob.net.ChannelException;
import blob.net.ChannelListener;
import blob.net.Component;
import blob.net.DatagramBuffer;
import blob.net.ProtocolException;
import blob.codec.Codec;
import blob.packet.StatusPacket;
import blob.command.Enable;
import blob.command.Identify;
import blob.command.Reply;
import blob.modern.CodecV3;
import blob.service.ChannelFactory;
import blob.service.RetryPolicy;
import blob.service.Service;

import java.net.InetAddress;

public final class Session
	extends Service <Session>
	implements Protocol
		, Listener
{
	/**
	 * Receives the packets, messages and events the session does not handle itself; each forward
	 * is skipped while this is null.
	 */
	public EventListener eventListener;
	private final Decoder tcpDecoder;
	private final Decoder decoder;

	private final DatagramBuffer socket;
	public final Channel channel;
	private final SessionTransfer pinger;

	/**
	 * The codec used to build and decode packets; it starts as CodecV3 and setProtocol may replace
	 * it from onPacket.
	 */
	public Protocol protocol = new CodecV3 ();

	public boolean enabled = true;

	public Session ()
	{
		super ();
		this.tcpDecoder = new Decoder (this.protocol);
		this.decoder = new Decoder (this.protocol);
		this.socket = new DatagramBuffer (1500);
		// SessionReceiver's constructor makes this session the listener of decoder, so datagrams
		// reach onPacket the same way channel data does.
		this.socket.setListener (new SessionReceiver (this.decoder, this));
		this.socket.setReceiveBufferSize (1024);
		this.channel = ChannelFactory.create (51326, new RetryPolicy (500, 2L));
		this.channel.setListener (this);
		this.pinger = new SessionTransfer (this.socket, this);
		// Only tcpDecoder needs its listener set here; decoder already got it through
		// SessionReceiver above.
		this.tcpDecoder.setListener (this);

		this.lifecycle.components = new Component[] {this.socket, this.channel};
	}

	public final void connect (ConnectArgs args) throws ProtocolException, ChannelException
	{
		// State 1 marks the handshake as pending, and onPacket accepts the reply only while this
		// state holds.
		this.lifecycle.setState (1);
		this.channel.connect (args.address);
		// Identify carries the local datagram port so the peer knows where to send datagrams.
		this.sendIdentify ();
		this.sendEnabledState ();
		this.lifecycle.opened ();
	}

	public final void sendEnabledState ()
	{
		Enable packet;
		packet = (Enable) this.protocol.createPacket (3);
		packet.value = (byte) (this.enabled ? 1 : 0);
		this.send (packet);
	}

	@Override
	public final void close ()
	{
		// Stops the lifecycle first, then the heartbeat sender.
		this.lifecycle.stop ();
		this.pinger.stop ();
	}

	private void sendIdentify ()
	{
		Identify message = new Identify ();
		message.port = this.socket.getLocalPort ();
		this.send (message);
	}

	private void setProtocol (Codec value)
	{
		// Both decoders switch along with the outgoing codec, so replies are parsed in the same
		// format that send now writes.
		this.protocol = value;
		this.tcpDecoder.setProtocol (value);
		this.decoder.setProtocol (value);
	}

	public final void send (Outgoing<?> packet)
	{
		if (packet == null)
		{
			return;
		}
		// Every send stamps the current codec, so a packet built before a protocol switch still
		// serializes in the new format.
		packet.setProtocol (this.protocol);
		this.channel.send (packet.serialize ().toBytes ());
	}

	@Override
	public final void onReceive (byte[] data, int length, InetAddress address, int port)
	{
		this.tcpDecoder.feed (data, 0, length);
	}

	@Override
	public final void onMessage (StatusPacket message)
	{
		if (this.eventListener != null)
		{
			this.eventListener.onMessage (message);
		}
	}

	@Override
	public final void onPacket (Encodable packet)
	{
		int type = packet.getType ();
		// A type 2 packet counts as the handshake reply only while state is 1; in any other state
		// it falls through to eventListener.
		if (type == 2 && this.lifecycle.state == 1)
		{
			final Reply message = (Reply) packet;
			// A kind 1 reply with a level below 90, say 85, drops to the older Codec; a level of
			// 90 or more, or any other kind, keeps the current codec.
			if (message.kind == 1 && message.level < 90)
			{
				this.setProtocol (new Codec ());
			}
			pinger.start ();
			// State 100 ends the handshake, so later type 2 packets are forwarded instead of
			// running this branch again.
			this.lifecycle.setState (100);
		}
		else if (type == 1)
		{
			// The peer's Identify names its datagram port, and datagrams from the socket,
			// heartbeats included, go there from now on.
			int port = ((Identify) packet).port;
			this.socket.setPort (port);
		}
		else if (this.eventListener != null)
		{
			this.eventListener.onPacket (packet);
		}
	}

	@Override
	public final void onEvent (Event message)
	{
		if (this.eventListener != null)
		{
			this.eventListener.onEvent (message);
		}
	}

	@Override
	public final void onActivity ()
	{
		// Any inbound activity resets the heartbeat's last-received time, in nanoseconds.
		pinger.lastReceived = System.nanoTime ();
	}

	public final void feed (final byte[] buffer)
	{
		// Sends the raw bytes on the channel without any codec framing.
		this.channel.send (buffer);
	}

	@Override
	public final StatusPacket getCurrent ()
	{
		// This and the other Protocol methods below delegate to the current codec, so they follow
		// a switch made in onPacket.
		return this.protocol.getCurrent ();
	}

	@Override
	public final <T extends Encodable> T createPacket (final int type, final int channel)
	{
		return this.protocol.createPacket (type, channel);
	}

	@Override
	public final <T extends Encodable> T createPacket (final int type)
	{
		return this.protocol.createPacket (type);
	}

	@Override
	public final StatusPacket exchange (StatusPacket command)
	{
		return this.protocol.exchange (command);
	}

	@Override
	public final <T extends Encodable> T exchange (T packet)
	{
		return this.protocol.exchange (packet);
	}

	@Override
	public final byte frameType (int index)
	{
		return this.protocol.frameType (index);
	}

	/**
	 * Routes datagrams from the socket into the second decoder and ignores disconnects.
	 */
	static final class SessionReceiver
		implements ChannelListener
	{
		private final Decoder decoder;

		private SessionReceiver (Decoder decoder, Session session)
		{
			this.decoder = decoder;
			this.decoder.setListener (session);
		}

		@Override
		public final void onReceive (byte[] data, int length, InetAddress address, int port)
		{
			this.decoder.feed (data, 0, length);
		}

		@Override
		public final void onDisconnect ()
		{
			// Empty
		}
	}
}
