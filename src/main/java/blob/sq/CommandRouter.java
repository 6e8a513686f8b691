package blob.sq;

import blob.exceptions.BaseException;
import blob.ag.StringTools;
import blob.aor.ValueConverter;
import blob.packet.Encodable;
import blob.packet.StatusPacket;
import blob.message.LengthPrefixedRecord;
import blob.message.NameRecord;
import blob.message.SceneInfoRecord;
import blob.message.StringRecord;
import blob.message.SubMessage;
import blob.session.Session;
import blob.property.Property;
import blob.dc.Paths;
import blob.app.AppContext;
import blob.ll.NameArgs;
import blob.ll.SceneArgs;
import blob.codec.Codec;
import blob.oa.DspCommand;
import blob.zq.BaseRouter;
import blob.zu.BaseClient;
import blob.zv.CommandSpec;

import java.util.HashSet;
import java.util.Set;

/**
 * Routes property changes to network commands.
 */
@SuppressWarnings("rawtypes")
public final class CommandRouter
		extends BaseRouter {
	/** Outgoing network channel. */
	private Session connection;

	/** Key set. */
	private final Set<String> cache;

	/**
	 * Creates a new command map.
	 */
	public CommandRouter() {
		super(80);

		this.cache = new HashSet<>();

		// The packet is built from the command path alone. The property is not read.
		register(new CommandSpec("dsp",
				(command, property) -> sendPacket(Paths.toPacket(command.path)), DspCommand.class));

		register(new CommandSpec("ins",
				(command, property) -> {
					final Codec codec = connection.codec;
					final SceneInfoRecord order;
					final SubMessage m;

					// Each field is copied straight from the command. The record is sent wrapped
					// in a sub-message from codec.create(3), the same wrapper used for the other
					// records here.
					order = (SceneInfoRecord)
							codec.records.create(14);
					order.sceneId = command.sceneId;
					order.mode = command.mode;
					order.scale = command.scale;
					order.offsetX = command.offsetX;
					order.offsetY = command.offsetY;
					order.spacing = command.spacing;
					order.extent = command.extent;

					m = (SubMessage) codec.create(3);
					m.payload = order;

					connection.sendMessage((Encodable) m);
				}, SceneArgs.class));

		register(new CommandSpec("rc",
				(command, property) -> {
					final Codec codec = connection.codec;
					final NameRecord entry;
					final SubMessage m;

					m = (SubMessage) codec.create(3);
					entry = (NameRecord)
							codec.records.create(13);
					entry.name = command.name;
					entry.sceneId = command.sceneId;
					m.payload = entry;

					connection.sendMessage((Encodable) m);
				}, NameArgs.class));
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void attach(
			final BaseClient<?, ?> session,
			final AppContext<?> app) {
		super.attach(session, app);
		// The session must be a ClientHandler. Commands sent before attach have no connection.
		this.connection = (Session) ((ClientHandler) session)
				.getSession();
	}

	@Override
	public final void storeValue(
			final Property<?> f) {
		final String path;

		path = f.getPath();
		// Keeps the text after the first comma when the comma is past index 0, so "a,7/2" is
		// stored as "7/2". A leading comma or no comma keeps the whole path.
		values.put(path.indexOf(',') > 0 ?
				path.split(",", 2)[1] : path, f);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public final <T> void pushValue(
			final Property<T> value) {
		// Float values are parked in floatParams and not sent here. Every other type goes out at
		// once.
		if (value.get() instanceof Float) {
			floatParams.put(value.getName(), (Property) value);
			return;
		}

		sendByName(value.getName(), value.get());
	}

	@Override
	public final void sendValue(
			final Property<?> value) {
		sendByName(value.getName(), value.get());
	}

	private <T> void sendByName(final String key, final T value) {
		// An empty key throws here. Keys starting with '#' that are neither channel names nor
		// colours are dropped.
		if (key.charAt(0) == '#') {
			final Codec codec = connection.codec;

			if (key.startsWith("#chName")) {
				// substring(8) skips "#chName/", so "#chName/3/5" gives [3, 5]. The channel is
				// cast to a byte, so values above 127 wrap.
				final int[] id = StringTools.splitInts(key.substring(8), '/');
				final String text = (String) value;

				SubMessage m;
				StringRecord r;

				m = (SubMessage) codec.create(3);
				r = (StringRecord) codec.records.create(0);
				m.payload = r;
				r.channel = (byte) id[0];
				r.index = id[1];
				r.text = text;

				connection.sendMessage((Encodable) m);
				return;
			}

			if (key.startsWith("#chCol")) {
				// substring(7) skips "#chCol/". The value must be an Integer, or the cast throws.
				final int[] id = StringTools.splitInts(key.substring(7), '/');

				SubMessage m;
				LengthPrefixedRecord r;

				m = (SubMessage) codec.create(3);
				r = (LengthPrefixedRecord) codec.records.create(2);
				m.payload = r;
				r.channel = (byte) id[0];
				r.index = id[1];
				r.length = (Integer) value;

				connection.sendMessage((Encodable) m);
				return;
			}

			return;
		}

		final StatusPacket p;

		p = new StatusPacket();
		fillPacket(key, value, p);
		sendPacket(p);
	}

	/**
	 * Sends a status packet.
	 *
	 * @param p packet
	 */
	private void sendPacket(final StatusPacket p) {
		connection.sendMessage((Encodable) p);
	}

	/**
	 * Populates a status packet.
	 *
	 * @param key   binding key
	 * @param value param value
	 * @param p     output
	 */
	private static void fillPacket(final String key, final Object value,
								   final StatusPacket p) {
		final int[] path;

		// The "0" prefix fills path[0] so the indices line up with the plain form. For
		// "12,34/2/1", "/2/1" becomes "0/2/1", giving [0, 2, 1].
		if (key.indexOf(',') > 0) {
			p.value = StringTools.parseFirst(key);
			path = StringTools.splitInts("0" + key.substring(key.indexOf('/')), '/');
		} else {
			path = StringTools.splitInts(key, '/');
			p.value = path[0];
		}

		// The path needs at least two elements. Channel and bank are cut to a byte.
		p.channel = (byte) path[1];
		p.bank = 0;

		if (path.length > 2) {
			p.bank = (byte) path[2];
		}

		// A fourth path element becomes param and the value is ignored.
		if (path.length > 3) {
			p.param = path[3];
		} else {
			try {
				p.param = ValueConverter.asInt(value);
			} catch (final BaseException ex) {
				// If conversion fails, param keeps the packet's initial value, and the caller
				// still sends the packet.
				return;
			}
		}
	}
}
