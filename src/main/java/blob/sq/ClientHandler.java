package blob.sq;

import blob.packet.BasePacket;
import blob.packet.DataPacket;
import blob.packet.ImagePacket;
import blob.packet.StatusPacket;
import blob.frame.FrameListener;
import blob.message.BlobRecord;
import blob.message.ItemListRecord;
import blob.message.ItemRecord;
import blob.message.LabelRecord;
import blob.message.LengthPrefixedRecord;
import blob.message.RawPayloadRecord;
import blob.message.SceneIndicesRecord;
import blob.message.SceneItemReplyRecord;
import blob.message.StringRecord;
import blob.message.SubMessage;
import blob.session.Session;
import blob.connect.ConnectArgs;
import blob.bg.Request;
import blob.app.AppContext;
import blob.lm.ChatMessage;
import blob.codec.Codec;
import blob.xe.Protocol;
import blob.zp.Timeout;
import blob.control.ControlGroup;
import blob.service.Service;
import blob.zu.BaseClient;
import blob.context.Context;
import blob.zx.Dispatcher;

/**
 * Network event handler.
 *
 * @param <T> Control type.
 * @param <C> Application type.
 */
@SuppressWarnings("resource")
public abstract class ClientHandler<T extends ControlGroup, C extends AppContext<?>>
		extends BaseClient
		implements FrameListener {
	/** Active session. */
	protected C activeSession;

	/** Protocol handler. */
	protected ProtocolHandler protocol;

	/** Control handler. */
	protected final EventDispatcher<C> dispatcher;

	/** Control request. */
	protected final Request request;

	/** Message codec. */
	protected final Codec codec;

	/**
	 * Creates a new client handler.
	 *
	 * @param controls   Control group.
	 * @param events     Dispatcher instance.
	 * @param connection Connection instance.
	 */
	public ClientHandler(
			final T controls,
			final EventDispatcher<C> events,
			final Session connection) {
		super(connection);

		this.request = new Request();
		this.controls = controls;
		this.dispatcher = events;
		this.codec = connection.codec;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(final AppContext cxt) {
		super.attach(cxt);

		// The cast is unchecked, so a context of the wrong type is not rejected here.
		activeSession = (C) cxt;

		// protocol stays null until start runs, so a first attach has nothing to reset.
		if (protocol != null) {
			protocol.reset();
		}
	}

	@Override
	public void start(final Context cxt) {
		// Requires attach to have run first, since the protocol handler comes from the attached
		// context.
		protocol = (ProtocolHandler) activeSession.getProtocolHandler();
		protocol.begin();
		dispatcher.bindSession(activeSession);

		((Session) connection).selectCodec(this);
		((Session) connection).listener = this;

		// The base start runs last, after the codec and frame listener point at this handler.
		super.start(cxt);
	}

	@Override
	public final void stop() {
		// Guards a stop that arrives before any start.
		if (protocol != null) {
			protocol.reset();
		}

		super.stop();
	}

	@Override
	public final Protocol getProtocol() {
		return protocol;
	}

	@Override
	public final Dispatcher getDispatcher() {
		return dispatcher;
	}

	@Override
	public final void sendBytes(final byte[] payload) {
		((Session) connection).sendBytes(payload);
	}

	@Override
	public final ConnectArgs createReader() {
		return new ConnectArgs(((Session) connection).channel.getRemoteAddress());
	}

	@Override
	public void onStatus(final StatusPacket p) {
		// The lookup goes from the most to the least specific key, and the first match ends it.
		// Value 7, channel 2, bank 1 tries "7/2/1", then "7/2", then "7". param and args stay the
		// same for every try.
		request.param = p.param;
		request.args = new Object[] { p };
		request.key = p.value + "/" + p.channel + "/" + p.bank;

		if (controls.find(request) != null) {
			return;
		}

		request.key = p.value + "/" + p.channel;

		if (controls.find(request) != null) {
			return;
		}

		// If even the bare value matches nothing, the packet is dropped without notice.
		request.key = String.valueOf(p.value);

		if (controls.find(request) != null) {
			return;
		}
	}

	@Override
	public void onMessage(final BasePacket p) {
		final byte type = p.getType();

		if (p instanceof SubMessage) {
			this.handle((SubMessage) p);
			return;
		}

		if (p instanceof ImagePacket) {
			dispatcher.handleBytes(((ImagePacket) p).data);
			return;
		}

		if (type == codec.controlCode) {
			return;
		}
	}

	/**
	 * Returns true when the payload was handled and false otherwise. The instanceof tests run
	 * before the messageId tests. A payload with id 18, 19 or 20 must be an ItemListRecord, or its
	 * cast throws.
	 */
	public boolean handleSubMessage(final SubMessage m) {
		final SceneItemReplyRecord r0;
		final SceneIndicesRecord r1;
		final LabelRecord r2;
		final LengthPrefixedRecord r3;
		final StringRecord r4;

		if (m.payload instanceof SceneItemReplyRecord) {
			r0 = (SceneItemReplyRecord) m.payload;
			this.dispatcher.applyNames(r0);
			return true;
		}

		if (m.payload instanceof SceneIndicesRecord) {
			r1 = (SceneIndicesRecord) m.payload;
			this.dispatcher.applySceneIndices(r1);
			return true;
		}

		if (m.payload instanceof LabelRecord) {
			r2 = (LabelRecord) m.payload;
			this.dispatcher.applyLabel(r2);
			return true;
		}

		if (m.payload instanceof RawPayloadRecord) {
			dispatcher.handleBytes(((RawPayloadRecord) m.payload).payload);
			return true;
		}

		if (m.payload instanceof LengthPrefixedRecord) {
			r3 = (LengthPrefixedRecord) m.payload;
			// Builds keys such as "#chCol/3/5" (channel 3, index 5), the same form CommandRouter
			// parses when sending. The find result is not used.
			request.param = r3.length;
			request.key = ("#chCol/") + r3.channel + "/" + r3.index;
			controls.find(request);
			return true;
		}

		if (m.payload instanceof StringRecord) {
			r4 = (StringRecord) m.payload;
			request.param = r4.text;
			request.key = "#chName/" + r4.channel + "/" + r4.index;
			controls.find(request);
			return true;
		}

		if (m.payload instanceof ChatMessage) {
			dispatcher.handleChat((ChatMessage) m.payload);
			return true;
		}

		if (m.payload instanceof BlobRecord) {
			dispatcher.handleEvent((BlobRecord) m.payload);
			return true;
		}

		if (m.payload instanceof ItemRecord) {
			this.dispatcher.applyUpdate(((ItemRecord) m.payload));
			return true;
		}

		if (m.payload
				.messageId == 19) {
			this.dispatcher.addItems(((ItemListRecord) m.payload));
			return true;
		}

		if (m.payload
				.messageId == 18) {
			this.dispatcher.removeItems(((ItemListRecord) m.payload));
			return true;
		}

		if (m.payload
				.messageId == 20) {
			this.dispatcher.updateItems(((ItemListRecord) m.payload));
			return true;
		}

		return false;
	}

	@Override
	public void onReply(final BasePacket p) {
		// Every reply is cast to DataPacket, so any other packet type here throws.
		this.protocol.onPacket(((DataPacket) p));
	}

	/** Close client. */
	private void onHeartbeatTimeout() {
		close("Heartbeat timed out", true);
	}

	/**
	 * Both timeout callbacks close the client the same way.
	 */
	@Override
	public final void onTimeout(final Timeout client) {
		onHeartbeatTimeout();
	}

	@Override
	public final void onCloseTimeout(final Service client) {
		onHeartbeatTimeout();
	}
}
