/*
 * Reads channel packets for a layout with groups and a plugin curve, replacing the parent's
 * channel reader. Active aux and group strips, the main strip and the matrices are read in order,
 * then the curve block and the FX return block are each reached by seeking to a fixed offset. How
 * the curve is decoded depends on a strategy that follows the plugin model's activeMode flag, and
 * start and stop add and remove the listener that swaps it. Without a plugin model the curve is
 * skipped and no listener is registered.
 */
package blob.sq;

import blob.property.ValueListener;
import blob.aoq.ByteStream;
import blob.codec.FloatCodec;
import blob.equalizer2.Effect;
import blob.layout.ChannelRange;
import blob.mixer.ChannelContext;
import blob.plugin.PluginModel;
import blob.side.Side;
import blob.dw.Strip;

public final class ScenePresenter extends ChannelStateWriter implements ValueListener {
    /**
     * Null when the context has no plugin model; start, stop and the choice of IdleStrategy all
     * depend on this.
     */
    private final PluginModel mixerModel;

    /**
     * Replaced each time activeMode changes and read on each writeChannels call.
     */
    private SendStrategy sendStrategy;

    public ScenePresenter(final ChannelContext context) {
        super(context);
        mixerModel = context.pluginModel;
        if (mixerModel != null) {
            selectStrategy(mixerModel.activeMode.get());
        } else {
            sendStrategy = new IdleStrategy();
        }
    }

    @Override
    public final void start() {
        if (mixerModel == null) {
            return;
        }
        mixerModel.activeMode.addListener(this);
    }

    @Override
    public final void stop() {
        if (mixerModel == null) {
            return;
        }
        mixerModel.activeMode.removeListener(this);
    }

    @Override
    final void writeChannels() {
        ChannelRange auxes = context.layout.auxes;
        for (int i = 0; i < auxes.count; i++) {
            final Strip strip = context.strips[auxes.start + i];
            // Inactive strips are not read at all, so the bytes consumed here depend on how many
            // strips are active.
            if (strip.isActive()) {
                writeStrip(strip);
            }
        }
        ChannelRange groups = context.layout.groups;
        for (int i = 0; i < groups.count; i++) {
            final Strip strip = context.strips[groups.start + i];
            if (strip.isActive()) {
                writeStrip(strip);
            }
        }
        writeStrip(context.strips[context.layout.mains.start]);
        ChannelRange matrices = context.layout.matrices;
        for (int i = 0; i < matrices.count; i++) {
            writeStripLinks(context.strips[matrices.start + i]);
        }

        // The absolute seek places the curve block the same way however many strips above were
        // active or linked.
        buffer.seek(672);

        sendStrategy.apply(mixerModel, buffer);

        // The strategies consume 252, 190 or 128 bytes, so seeking afterwards puts the FX block at
        // one offset whichever strategy ran.
        buffer.seek(936);

        if (context.effectRack == null) {
            return;
        }

        ChannelRange fxReturns = context.layout.fxReturns;
        ChannelRange fxSends = context.layout.fxSends;
        for (int i = 0; i < fxReturns.count; i++) {
            final Effect effect = context.effectRack.effects[i];
            apply(effect.getPort(0), buffer.readInt());
            apply(effect.getPort(1), buffer.readInt());

            final int aux1 = buffer.readInt();
            if (i < fxSends.count) {
                // Unlike the parent reader, this value goes to the send strip's pan, not its
                // level.
                apply(context.strips[fxSends.start + i].pan, aux1);
            }

            Strip ch = context.strips[fxReturns.start + i];
            apply(ch.level, buffer.readInt());
            apply(ch.auxLevel, buffer.readInt());
            buffer.skip(4);

            // Eleven further ports per return, in consecutive slots: return 2 uses ports 22 to 32,
            // so ports needs 11 entries per return.
            for (int j = 0; j < 11; j++) {
                apply(context.effectRack.ports[i * 11 + j], buffer.readInt());
            }
        }
    }

    /**
     * Like writeStrip, but the aux fields are read only for linked strips, so it consumes 26 bytes
     * when unlinked and 48 when linked.
     */
    private void writeStripLinks(final Strip strip) {
        apply(strip.level, buffer.readInt());
        buffer.skip(10);
        apply(strip.pan, buffer.readInt());

        final int l1 = buffer.readInt(), l2 = buffer.readInt();
        final Side right = strip.rightSide();
        if (right != null) {
            apply(right.level, l1);
            apply(right.pan, l2);
        }

        if (!strip.config.linked) {
            return;
        }
        apply(strip.auxLevel, buffer.readInt());
        buffer.skip(10);
        apply(strip.auxPan, buffer.readInt());
        buffer.skip(4);
    }

    private void selectStrategy(final Boolean activeMode) {
        // Unboxes the flag: true selects the full curve reader and false the paired one.
        if (activeMode) {
            sendStrategy = new FullStrategy();
            return;
        }
        sendStrategy = new PartialStrategy();
    }

    @Override
    public final void dataChanged(final Object what, final Object meta) {
        // The listener receives the new activeMode value as what.
        selectStrategy((Boolean) what);
    }

    interface SendStrategy {
        void apply(PluginModel model, ByteStream buffer);
    }

    public static final class FullStrategy implements SendStrategy {
        @Override
        public final void apply(final PluginModel model, final ByteStream buffer) {
            final float[] values = model.curve.points();
            // Reads 31 values into the even points 0 to 60, skips 4 bytes, then reads 31 values
            // into the odd points 1 to 61: 252 bytes in all, and points needs at least 62 slots.
            for (int i = 0; i < 31; i++) {
                values[i << 1] = FloatCodec.fromBits(buffer.readInt());
            }
            buffer.skip(4);
            for (int i = 0; i < 31; i++) {
                values[(i << 1) + 1] = FloatCodec.fromBits(buffer.readInt());
            }
            model.curve.notifyChanged(null);
        }
    }

    static final class PartialStrategy implements SendStrategy {
        private PartialStrategy() {}

        @Override
        public final void apply(final PluginModel model, final ByteStream buffer) {
            // Each value read fills two neighbouring points
            final float[] values = model.curve.points();
            for (int i = 0; i < 62; ) {
                final float value = FloatCodec.fromBits(buffer.readInt());
                values[i++] = value;
                values[i++] = value;
            }
            // The loop reads 31 values for points 0 to 61, so with this skip the block takes 190
            // bytes.
            buffer.skip(66);
            model.curve.notifyChanged(null);
        }
    }

    static final class IdleStrategy implements SendStrategy {
        private IdleStrategy() {}

        @Override
        public final void apply(final PluginModel model, final ByteStream buffer) {
            // Chosen only when there is no plugin model, so it never touches the model argument,
            // which is null then.
            buffer.skip(128);
        }
    }
}
