package blob.sq;

import blob.aj.BitCursor;
import blob.aoq.ByteStream;
import blob.aoq.FixedPoint;
import blob.packet.DataPacket;
import blob.property.Property;
import blob.di.Signal;
import blob.app.AppContext;
import blob.dw.Strip;
import blob.eh.FieldHeader;
import blob.xe.BaseProtocolHandler;
import blob.xn.Overlay;
import blob.layout.ChannelRange;

/**
 * Base protocol handler.
 */
public class ProtocolHandler
		extends BaseProtocolHandler {
	/** Application instance. */
	protected final AppContext<?> context;

	/** Data buffer. */
	protected final ByteStream buffer;

	/** Processed bit data. */
	protected final BitCursor bitStream;

	/** Current frame. */
	protected int frame;

	/**
	 * Creates a new protocol handler.
	 *
	 * @param context Application instance.
	 */
	public ProtocolHandler(final AppContext<?> context) {
		this.context = context;

		// Starts empty. Each packet is loaded into this one reused buffer.
		buffer = new ByteStream(0);
		bitStream = new BitCursor();
		frame = 0;
	}

	/**
	 * Handles an incoming data packet.
	 *
	 * @param packet packet data
	 */
	public void onPacket(final DataPacket packet) { }

	/**
	 * Loads single packet data.
	 *
	 * @param packet data packet
	 */
	public final void loadPacket(final DataPacket packet) {
		// Rewinds to offset 0 before loading, so reads begin at the start of the new packet.
		buffer.seek(0);
		buffer.load(packet.data);
	}

	@Override
	public void begin() {
		super.begin();
		// The subclass start hook runs after the base begin.
		start();
	}

	@Override
	public void reset() {
		super.reset();
		// reset is called from both attach and stop in ClientHandler, so stop() can run more than
		// once.
		stop();
	}

	/** Called when the handler begins reading packets. */
	public void start() { }

	/** Called when the handler stops reading packets. */
	public void stop() { }

	/**
	 * These are final no-ops, so subclasses cannot receive these callbacks.
	 */
	@Override
	public final void onStatus(
			final int param, final int... index) { }

	@Override
	public final void onUpdate(
			final int param, final int... index) { }

	/**
	 * Populates overlay values from the buffer.
	 *
	 * @param stride data stride
	 */
	protected final void readFloats(final int stride) {
		final Overlay overlay;

		if ((overlay = context.overlay) == null) {
			return;
		}

		final float[] paths;

		paths = overlay.pixels.acquire();

		// 31 values go to the even slots, stride shorts are skipped, and 31 go to the odd slots.
		// pixels must hold at least 62 floats. Stride 1 reads 124 + 2 bytes.
		for (int src = 0; src < 31; src++) {
			paths[src << 1] = FixedPoint.toFloat(buffer.readShort());
		}

		buffer.skip(stride << 1);

		for (int src = 0; src < 31; src++) {
			paths[(src << 1) + 1] = FixedPoint.toFloat(buffer.readShort());
		}

		// Every acquire is paired with this release.
		overlay.pixels.release(null);
	}

	/**
	 * Populates bank data.
	 *
	 * @param bank  target bank
	 * @param delta bit stream delta
	 * @param data  bit cursor
	 */
	protected final void readSlot(
			final FieldHeader bank,
			final int delta,
			final BitCursor data) {
		readBools(bank.start, bank.count, delta, data);
	}

	/** Populates the flags of a block of strips, as {@link #readSlot}. */
	protected final void writeRangeBits(
			final ChannelRange range,
			final int delta,
			final BitCursor data) {
		readBools(range.start, range.count, delta, data);
	}

	/**
	 * Populates boolean data.
	 *
	 * @param start stream index
	 * @param count bool count
	 * @param delta bit stream delta
	 * @param data  bit cursor
	 */
	protected final void readBools(
			final int start,
			final int count,
			final int delta,
			final BitCursor data) {
		boolean flag;
		Strip strip;

		// Reads one bit per strip and advances delta bits after each. start + count must not
		// exceed targets.
		for (int src = 0; src < count; src++) {
			flag = data.nextBit();
			strip = context.targets[start + src];
			setFlag(strip, flag);
			data.advance(delta);
		}
	}

	/** Updates strip flag status. */
	protected static void setFlag(final Strip target, final boolean enabled) {
		final Property<Boolean> flag;

		if ((flag = target.flag) == null) {
			return;
		}

		// set is only called when the value differs.
		if (flag.get() != enabled) {
			flag.set(enabled, null);
		}
	}

	/** Updates control value. */
	public static void apply(final Signal control, final int value) {
		if (control == null) {
			return;
		}

		control.set(FixedPoint.toFloat(value));
	}
}
