/*
 * Turns incoming data packets into mixer state. onPacket loads each packet into the inherited
 * buffer, then, by packet type, reads channel levels, the scene flag block or the input strips,
 * and passes each raw value to apply on the matching strip, side, signal or effect port. Each
 * reader takes its fields in a fixed order and width, and it also reads fields it does not use, so
 * that later fields stay at their expected offsets. The constructor builds channelStrips once, in
 * input-strip order, and writeInputStrip looks signals up by that index. A frame counter spreads
 * scene-block handling over calls.
 */
package blob.sq;

import blob.codec.FloatCodec;
import blob.component.Component;
import blob.app.AppContext;
import blob.curve.Curves;
import blob.equalizer2.Effect;
import blob.feature.Features;
import blob.layout.ChannelRange;
import blob.packet.DataPacket;
import blob.profile.ChannelProfile;
import blob.side.Side;
import blob.di.Signal;
import blob.dw.Strip;

import java.util.ArrayList;
import java.util.List;

public class ChannelStateWriter extends ProtocolHandler {
    /**
     * Looked up from the context's services; writeScene stops before its profile bytes when this
     * is null.
     */
    private final ChannelProfile profile;

    /**
     * One signal per input strip, in strip order, so position i matches the index that
     * writeAllStrips passes to writeInputStrip.
     */
    final List<Signal> channelStrips = new ArrayList<>();

    public ChannelStateWriter(final AppContext<?> context) {
        super(context);
        profile = context.services.get(ChannelProfile.class);

        // One signal per input strip; strips without a nameable component get an empty one
        for (final Strip ch : context.stripsOf(context.layout.inputs)) {
            final Component strip = ch.components.get(Features.Kind.NAMEABLE);
            if (strip == null) {
                // The placeholder keeps later strips at their own index; without it every
                // following signal would shift down by one.
                channelStrips.add(new Signal());
                continue;
            }
            channelStrips.add(strip.signal());
        }
    }

    @Override
    public void onPacket(final DataPacket message) {
        // The buffer must be loaded before the switch, since every reader below consumes it from
        // its current position.
        super.loadPacket(message);

        // Other packet types load the buffer but apply nothing.
        switch (message.getType()) {
            case 0x07:
                writeChannels();
                break;
            case 0x09:
                writeScene();
                break;
            case 0x06:
                writeAllStrips();
                // Runs after the strip records, so it continues from where those reads stopped.
                readFloats(1);
                break;
        }
    }

    private void writeScene() {
        // Only every sixth call handles the scene block
        if (frame != 5) {
            frame++;
            return;
        }
        frame = 0;

        // The steps below walk the bits in a fixed order, and each writeRangeBits, advance and
        // alignTo call moves the bit position, so adding or reordering a step shifts every later
        // flag.
        bitStream.attach(buffer);
        writeRangeBits(context.layout.dcas, 0, bitStream);
        bitStream.advance(3);
        writeRangeBits(context.layout.inputs, 0, bitStream);
        bitStream.advance(2);
        writeRangeBits(context.layout.fxReturns, 0, bitStream);
        writeRangeBits(context.layout.auxes, 0, bitStream);
        bitStream.advance(1);
        writeRangeBits(context.layout.groups, 0, bitStream);
        bitStream.advance(1);
        // One flag bit for the main strip, then, after alignment, one bit per FX send and later
        // one per matrix, in range order.
        setFlag(context.strips[context.layout.mains.start], bitStream.nextBit());
        bitStream.alignTo(2);
        ChannelRange fxSends = context.layout.fxSends;
        for (int i = 0; i < fxSends.count; i++) {
            setFlag(context.strips[fxSends.start + i], bitStream.nextBit());
        }
        bitStream.advance(1);
        bitStream.alignTo(3);
        ChannelRange matrices = context.layout.matrices;
        for (int i = 0; i < matrices.count; i++) {
            setFlag(context.strips[matrices.start + i], bitStream.nextBit());
        }

        // Steps over 49 bytes to reach the 16 profile bytes.
        buffer.skip(0x31);

        if (profile == null) {
            return;
        }
        // profile.entries must hold at least 16 entries; one byte is read for each, in order.
        for (int i = 0; i < 16; i++) {
            boolean on;
            byte b = buffer.readByte();
            // An entry is off only when bit 0 and bit 1 are both set: b = 3 gives off, while 0, 1
            // or 2 give on, and higher bits are ignored.
            if ((b & 1) == 0 || (b & 2) == 0) {
                on = true;
            } else {
                on = false;
            }
            Curves.set(profile.entries[i].data, on, null);
        }
    }

    /**
     * Reads one record for every aux, the main strip and every matrix, then a curve block, two
     * skipped blocks and one record per FX return; the order of calls is the byte order of the
     * packet.
     */
    void writeChannels() {
        ChannelRange auxes = context.layout.auxes;
        for (int i = 0; i < auxes.count; i++) {
            writeStrip(context.strips[auxes.start + i]);
        }
        // Each writeStrip call consumes exactly 48 bytes whatever the strip's link state, so the
        // strip count alone fixes where the curve block starts.
        writeStrip(context.strips[context.layout.mains.start]);
        ChannelRange matrices = context.layout.matrices;
        for (int i = 0; i < matrices.count; i++) {
            writeStrip(context.strips[matrices.start + i]);
        }

        if (context.pluginModel == null) {
            // Without a plugin model the curve block is stepped over unread.
            buffer.skip(100);
        } else {
            // Fills the curve in interleaved groups: points 0-1 and 8-13, then 2-3 and 14-19, then
            // 4-5 and 20-25, then 6-7 and 26-30, with 12 unused bytes between groups; points must
            // have at least 31 slots.
            final float[] values = context.pluginModel.curve.points();
            values[0] = FloatCodec.fromBits(buffer.readInt());
            values[1] = FloatCodec.fromBits(buffer.readInt());
            values[8] = FloatCodec.fromBits(buffer.readInt());
            values[9] = FloatCodec.fromBits(buffer.readInt());
            values[10] = FloatCodec.fromBits(buffer.readInt());
            values[11] = FloatCodec.fromBits(buffer.readInt());
            values[12] = FloatCodec.fromBits(buffer.readInt());
            values[13] = FloatCodec.fromBits(buffer.readInt());
            buffer.skip(12);
            values[2] = FloatCodec.fromBits(buffer.readInt());
            values[3] = FloatCodec.fromBits(buffer.readInt());
            values[14] = FloatCodec.fromBits(buffer.readInt());
            values[15] = FloatCodec.fromBits(buffer.readInt());
            values[16] = FloatCodec.fromBits(buffer.readInt());
            values[17] = FloatCodec.fromBits(buffer.readInt());
            values[18] = FloatCodec.fromBits(buffer.readInt());
            values[19] = FloatCodec.fromBits(buffer.readInt());
            buffer.skip(12);
            values[4] = FloatCodec.fromBits(buffer.readInt());
            values[5] = FloatCodec.fromBits(buffer.readInt());
            values[20] = FloatCodec.fromBits(buffer.readInt());
            values[21] = FloatCodec.fromBits(buffer.readInt());
            values[22] = FloatCodec.fromBits(buffer.readInt());
            values[23] = FloatCodec.fromBits(buffer.readInt());
            values[24] = FloatCodec.fromBits(buffer.readInt());
            values[25] = FloatCodec.fromBits(buffer.readInt());
            buffer.skip(12);
            values[6] = FloatCodec.fromBits(buffer.readInt());
            values[7] = FloatCodec.fromBits(buffer.readInt());
            values[26] = FloatCodec.fromBits(buffer.readInt());
            values[27] = FloatCodec.fromBits(buffer.readInt());
            values[28] = FloatCodec.fromBits(buffer.readInt());
            values[29] = FloatCodec.fromBits(buffer.readInt());
            values[30] = FloatCodec.fromBits(buffer.readInt());
            // Listeners are notified once, after all 31 points are written.
            context.pluginModel.curve.notifyChanged(null);
        }

        // These two skips pass 126 bytes between the curve block and the FX return records.
        buffer.skip(62);

        buffer.skip(64);

        ChannelRange fxReturns = context.layout.fxReturns;
        ChannelRange fxSends = context.layout.fxSends;
        // Each FX return record is 46 bytes: two effect ports, one send value, the return's level
        // and aux level, then 26 unused bytes; every field is read even without an effect rack, so
        // the next record stays aligned.
        for (int i = 0; i < fxReturns.count; i++) {
            final int p1 = buffer.readInt();
            final int p2 = buffer.readInt();
            if (context.effectRack != null) {
                // effects must have at least fxReturns.count entries.
                final Effect effect = context.effectRack.effects[i];
                apply(effect.getPort(0), p1);
                apply(effect.getPort(1), p2);
            }

            final int aux1 = buffer.readInt();
            // Only the first fxSends.count records feed a send strip; with 4 returns and 2 sends,
            // records 2 and 3 read the value and drop it.
            if (i < fxSends.count) {
                apply(context.strips[fxSends.start + i].level, aux1);
            }

            Strip ch = context.strips[fxReturns.start + i];
            apply(ch.level, buffer.readInt());
            apply(ch.auxLevel, buffer.readInt());
            buffer.skip(4);
            buffer.skip(22);
        }
    }

    /**
     * Consumes 48 bytes: level, 10 skipped, pan, two right-side values, aux level, 10 skipped, aux
     * pan, 4 skipped. Every value is read before any branch, so the byte count never depends on
     * the strip.
     */
    final void writeStrip(final Strip strip) {
        apply(strip.level, buffer.readInt());
        buffer.skip(10);
        apply(strip.pan, buffer.readInt());

        final int l1 = buffer.readInt(), l2 = buffer.readInt();
        final Side right = strip.rightSide();
        // Strips without a right side still consume these two values.
        if (right != null) {
            apply(right.level, l1);
            apply(right.pan, l2);
        }

        final int aux1 = buffer.readInt();
        buffer.skip(10);
        final int aux2 = buffer.readInt();
        buffer.skip(4);

        // Aux level and pan reach only linked strips, and their bytes have already been read
        // either way.
        if (!strip.config.linked) {
            return;
        }
        apply(strip.auxLevel, aux1);
        apply(strip.auxPan, aux2);
    }

    /**
     * Reads one 36-byte record per input strip, without the trim fields.
     */
    private void writeAllStrips() {
        ChannelRange inputs = context.layout.inputs;
        for (int i = 0; i < inputs.count; i++) {
            writeInputStrip(context.strips[i], i, false);
        }
    }

    /**
     * Consumes 36 bytes, or 62 when trim is true: level, 8 skipped, pan, left level and pan, right
     * level and pan, and a value for the strip's signal, then optionally aux level, 8 skipped, aux
     * pan and 10 skipped.
     */
    protected final void writeInputStrip(final Strip strip, final int i, final boolean trim) {
        final Side left = strip.leftSide(),
            right = strip.rightSide();
        apply(strip.level, buffer.readInt());
        buffer.skip(8);
        apply(strip.pan, buffer.readInt());

        final int l1 = buffer.readInt(), l2 = buffer.readInt(), r1 = buffer.readInt(), r2 = buffer.readInt();
        final int zero = buffer.readInt();
        // The four side values are read unconditionally and applied only when the strip has a left
        // side.
        if (left != null) {
            apply(left.level, l1);
            apply(right.level, r1);
            apply(left.pan, l2);
            apply(right.pan, r2);
        }

        // The bounds check keeps get from throwing when there are more strips than signals; the
        // value is then read and dropped.
        if (i < channelStrips.size()) {
            apply(channelStrips.get(i), zero);
        }

        if (trim) {
            apply(strip.auxLevel, buffer.readInt());
            buffer.skip(8);
            apply(strip.auxPan, buffer.readInt());
            buffer.skip(10);
        }
    }

}
