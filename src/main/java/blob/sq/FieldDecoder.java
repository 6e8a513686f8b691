package blob.sq;

import blob.util.Bits;
import blob.ag.StringTools;
import blob.aj.Schema;
import blob.aj.Schema.Decoder;
import blob.aj.Schema.Slot;
import blob.aoq.ByteStream;
import blob.property.Property;
import blob.app.AppContext;
import blob.dw.Strip;
import blob.eb.Layers;
import blob.ed.Style;
import blob.equalizer2.Effect;
import blob.channel.AbstractChannel;
import blob.preset2.SectionHelper;
import blob.xq.Curve;

import java.nio.charset.StandardCharsets;

/**
 * Base byte decoder.
 *
 * @param <T> Application type.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class FieldDecoder<T extends AppContext<?>> {
	/** Written data. */
	protected final ByteStream reader;

	/** Applied data. */
	protected final T target;

	/** String decoding visitor. */
	protected final Decoder<ByteStream, String> stringDecoder = new Decoder<ByteStream, String>() {
		// Always reads exactly 6 ASCII bytes, matching size().
		private String decodeString(final ByteStream reader) {
			return reader.readString(6, StandardCharsets.US_ASCII);
		}

		@Override
		public final int size() {
			return 6;
		}

		@Override
		public final String decode(final ByteStream reader) {
			return decodeString(reader);
		}
	};

	/** Byte decoding visitor. */
	protected final Decoder<ByteStream, Integer> byteDecoder = new Decoder<ByteStream, Integer>() {
		// Masked to 0..255 so the byte is not sign-extended.
		private Integer decodeByte(final ByteStream reader) {
			return reader.readByte() & 0xff;
		}

		@Override
		public final int size() {
			return 1;
		}

		@Override
		public final Integer decode(final ByteStream reader) {
			return decodeByte(reader);
		}
	};

	/** Short decoding visitor. */
	protected final Decoder<ByteStream, Integer> shortDecoder = new Decoder<ByteStream, Integer>() {
		@Override
		public final int size() {
			return 2;
		}

		@Override
		public final Integer decode(final ByteStream reader) {
			// Returned as readShort gives it, without masking, unlike byteDecoder.
			return (int) reader.readShort();
		}
	};

	/** Skipping decoder. */
	protected final Decoder<ByteStream, Integer> nullDecoder = new Decoder<ByteStream, Integer>() {
		// Reads nothing and reports size 0. It is used only for padding.
		@Override
		public final int size() {
			return 0;
		}

		@Override
		public final Integer decode(final ByteStream reader) {
			return null;
		}
	};

	/**
	 * Creates a new decoder instance.
	 *
	 * @param source Reader instance.
	 * @param app    Active app.
	 */
	public FieldDecoder(final ByteStream source, final T app) {
		reader = source;
		target = app;
	}

	/** Returns reader. */
	public final ByteStream getReader() {
		return reader;
	}

	/** Decodes the entries of the current section. */
	public final void decodeFrame() {
		final Schema<ByteStream> s;
		final Slot<Integer> type;
		final Slot<Integer> col;
		final Slot<Integer> row;
		final SectionHelper helper;
		SectionHelper.Item dst;

		// Each slot record is three shorts (type, col, row) plus padding. The schema is built
		// before the null checks, so nothing is read when there is no room or section.
		s = new Schema<ByteStream>();
		type = s.addField(shortDecoder);
		col = s.addField(shortDecoder);
		row = s.addField(shortDecoder);
		s.addPadding(8, (Decoder) nullDecoder);

		if (target.room == null) {
			return;
		}

		Curve values = target.room.lookup(1);

		if ((helper = target.room.current()) == null) {
			return;
		}
		for (int n = 0; n < helper.slots.size(); n++) {
			// The schema is rebound to the reader for each slot before its fields are used.
			s.setSource(reader);
			dst = helper.slots.get(n);
			dst.id = col.value;
			dst.kind = blob.kl.Kinds.of(type.value);

			// A row at or past the curve size gives a null value instead of a lookup.
			if (row.value < values.size()) {
				dst.value = values.valueAt(row.value);
			} else {
				dst.value = null;
			}

			helper.slots.set(n, dst);
		}
	}

	public void decodeAt(int index) {
		if (target.effectRack == null) {
			return;
		}

		final Effect[] effects = target.effectRack.effects;

		// Indexes outside the rack are ignored.
		if (index < 0 || index >= effects.length) {
			return;
		}

		decodeInto((AbstractChannel) effects[index]);
	}

	public final void decodeInto(AbstractChannel<?> e) {
		// Layout: one skipped byte, a mode byte (0..255), a 20-byte name, then one short per
		// param. With 4 params that is 1 + 1 + 20 + 8 = 30 bytes. The name uses the platform
		// default charset.
		reader.readByte();
		int mode = reader.readByte() & 0xFF;

		e.mode.set(mode, null);
		e.name = (StringTools.parseName(new String(reader.readBytes(20))));

		for (int i = 0; i < e.params.length; i++) {
			e.params[i].set(((float) reader.readShort()), null);
		}
	}

	/**
	 * Checks for the current layer status.
	 *
	 * @param id layer index
	 * @return Layer status
	 */
	protected final boolean readFlag(final int id) {
		// True when the stream holds the id byte followed by three 0xa5 bytes.
		return reader.matches((byte) id, ((byte) 0xa5),
				((byte) 0xa5), ((byte) 0xa5));
	}

	/**
	 * Populates four layers values.
	 *
	 * @param dst   output
	 * @param id    id
	 * @param high  high
	 * @param l1    layer1
	 * @param l0    layer2
	 */
	protected static void setLayers4(
			final Layers dst,
			final int id,
			final int high,
			final int l1,
			final int l0) {
		// The fourth layer takes the int as is. The first three go through setFloatValue.
		setLayers3(dst, id, high, l1);
		dst.fourth().set(l0, null);
	}

	/**
	 * Populates three layer values.
	 *
	 * @param dst   output
	 * @param id    id
	 * @param high  high
	 * @param low   low
	 */
	protected static void setLayers3(
			final Layers dst,
			final int id,
			final int high,
			final int low) {
		setFloatValue(dst.first(), id);
		setFloatValue(dst.second(), high);
		setFloatValue(dst.third(), low);
	}

	/**
	 * Updates output.
	 *
	 * @param f       field
	 * @param enabled flag value
	 */
	public static void setFlagInt(final Property<Boolean> f, final int enabled) {
		// These setters do nothing for a null property. Any nonzero int counts as true.
		if (f == null) {
			return;
		}

		f.set(enabled != 0, null);
	}

	/**
	 * Updates output.
	 *
	 * @param f       field
	 * @param enabled flag value
	 */
	public static void setFlagBool(final Property<Boolean> f, final boolean enabled) {
		if (f == null) {
			return;
		}

		f.set(enabled, null);
	}

	/**
	 * Updates status parameter.
	 *
	 * @param f     controller
	 * @param value value
	 */
	public static void setIntValue(final Property<Integer> f, final int value) {
		if (f == null) {
			return;
		}

		f.set(value, null);
	}

	/**
	 * Populates strip value.
	 *
	 * @param p     strip
	 * @param value value
	 */
	protected static void setFloatValue(final Property<Float> p, final int value) {
		if (p == null) {
			return;
		}

		p.set((float) value, null);
	}

	/**
	 * Loads current color profile.
	 *
	 * @param target Output strip.
	 * @param source Input data.
	 * @param fade   Fallback color.
	 */
	protected static void applyColor(
			final Strip target,
			final ByteStream source,
			final int fade) {
		// Three bytes, low byte first: 0x10, 0x20, 0x30 gives 0x302010. The short after them is
		// always read, so 5 bytes are consumed. When it is 0, fade replaces the colour.
		final int color = (source.readByte() & 0xFF) |
				((source.readByte() & 0xFF) << 8) |
				((source.readByte() & 0xFF) << 16);

		target.head.level.set(source.readShort() == 0 ? fade : color, null);
	}

	/**
	 * Loads current color values.
	 *
	 * @param target Output strip.
	 * @param source Input data.
	 */
	@Deprecated
	protected static void applyColorLegacy(
			final Strip target,
			final ByteStream source) {
		// Java evaluates arguments left to right, so the shorts bind in stream order as peak,
		// level, mode.
		applyColorValues(target, source.readShort(),
				source.readShort(), source.readShort());
	}

	/**
	 * Reads style values.
	 *
	 * @param target Style.
	 * @param source Input source.
	 */
	@Deprecated
	protected static void applyStyleLegacy(
			final Style target,
			final ByteStream source) {
		applyStyleValues(target, source.readShort(),
				source.readShort(), source.readShort());
	}

	/**
	 * Loads current color profile.
	 *
	 * @param target Output strip.
	 * @param tmp    Current buffer.
	 */
	protected final void applyColorBlock(
			final Strip target,
			final Schema<ByteStream> tmp) {
		tmp.setSource(reader);
		// Fields "l", "p" and "f" feed the peak, level and mode arguments in that order.
		applyColorValues(target, tmp.field("l").asInt(),
				tmp.field("p").asInt(), tmp.field("f").asInt());
	}

	/**
	 * Reads style values.
	 *
	 * @param target Style.
	 * @param tmp    Buffer.
	 */
	protected final void applyStyle(
			final Style target,
			final Schema<ByteStream> tmp) {
		tmp.setSource(reader);
		applyStyleValues(target, tmp.field("l").asInt(),
				tmp.field("p").asInt(), tmp.field("f").asInt());
	}

	private static void applyStyleValues(
			final Style target,
			final int peak,
			final int value,
			final int mode) {
		// peak and hold are optional. level and mode go to setters that skip null.
		if (target.peak != null) {
			setFloatValue(target.peak, peak);
		}

		setFloatValue(target.level(), value);

		if (target.hold() != null) {
			// One mode word feeds two outputs: hold from Bits.isSet(mode, 1) and mode from toFlag.
			target.hold().set(Bits.isSet(mode, 1), null);
		}

		setIntValue(target.mode, toFlag(mode));
	}

	private static void applyColorValues(
			final Strip target,
			final int peak,
			final int level,
			final int mode) {
		// peak is written to detail.head and level to detail.peak. mode only drives alpha.
		setFloatValue(target.detail.head, peak);
		setFloatValue(target.detail.peak, level);

		if (target.detail.alpha() != null) {
			target.detail.alpha().set(Bits.isSet(mode, 1), null);
		}
	}

	/**
	 * Returns the current flag.
	 *
	 * @param flag value
	 * @return Mode
	 */
	private static int toFlag(final int flag) {
		// Always 0 or 1.
		return ((Bits.isSet(flag, 0)) ? 1 : 0);
	}
}
