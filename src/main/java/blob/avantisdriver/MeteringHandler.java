/*
 * Handles status messages from the console by message code. Each handler walks the payload in
 * order with a PayloadReader and writes the converted values into channel levels and pans, meter
 * points, effect-rack ports, or the analyzer curve. startMetering and stopMetering subscribe and
 * unsubscribe message codes, gated per type by a UsageCounter. setActive subscribes the base codes
 * once. The state-dump and fader parsers follow the group counts and order in the owner's config,
 * so the config has to match the console's actual layout, or every field read after the first
 * mismatch lands on the wrong channel.
 */
package blob.avantisdriver;

import blob.analyzer.AnalyzerPanel;
import blob.app.AppContext;
import blob.app.ComponentKey;
import blob.avantisremote.AvantisLink;
import blob.avantisremote.TrackEndpoint;
import blob.channel.Channel;
import blob.client.ProtocolClient;
import blob.client.ProtocolException;
import blob.common.Notifier;
import blob.common.UsageCounter;
import blob.console.ConsoleConfig;
import blob.consoleapp.ConsoleApp;
import blob.equalizer2.Effect;
import blob.equalizer2.Slot;
import blob.endpoint.Endpoint;
import blob.groups.ChannelGroup;
import blob.message.Message;
import blob.message.StatusMessage;
import blob.meterbank.MeterBank;
import blob.meterbank.MeterStrip;
import blob.metering.MeterPoint;
import blob.mixer.DeviceLink;
import blob.payload.PayloadReader;
import blob.remote.LevelConverter;
import blob.remote.MeterController;
import blob.di.Signal;

import java.util.List;

public class MeteringHandler extends Notifier
        implements MeterController {

    /**
     * Supplies the config, the channels array indexed by absolute channel number, the effect rack,
     * the analyzer, the registry, the status and the connection.
     */
    protected final AppContext<? extends ConsoleConfig> owner;
    protected final DeviceLink<?> tracks;
    /**
     * Set only after all base subscriptions succeed. This makes setActive run once; its flag
     * argument is never read.
     */
    protected boolean started;
    /**
     * startMetering goes ahead only when acquire(type) returns true, and stopMetering only when
     * release(type) returns true.
     */
    protected final UsageCounter filter;

    public MeteringHandler(final ConsoleApp app, final AvantisLink link) {
        super();

        this.filter = new UsageCounter();

        this.owner = app;
        this.tracks = link;
    }

    /**
     *
     * @param msg the message to handle
     */
    @Override
    public void handleMessage(final Message msg) {
        // Codes with no case are dropped. Only the balance message (4097) fires a change
        // notification.
        switch (msg.code) {
            case 4097:
                this.handleBalance(msg);
                this.fireChanged();
                break;
            case 4098:
                this.handleFaderGains(msg);
                break;
            case 4099:
                this.handleStateDump(msg);
                break;
            case 8192:
                this.handleMeterUpdate(msg);
                break;
            case 4101:
                this.handleSendLevels(msg);
                break;
            case 4102:
                this.handleReturnLevels(msg);
                break;
            case 4103:
                this.handleEqData(msg);
                break;
            case 4104:
                this.handlePanData(msg);
                break;
            case 4105:
                this.handleInputLevels(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Reads one word for each strip, in the bank's strip order. When no meter bank is registered,
     * the message is dropped.
     */
    protected final void handleMeterUpdate(final Message doc) {
        final PayloadReader reader = new PayloadReader(doc.payload);
        final MeterBank bank = this.owner.registry.lookup(
                ComponentKey.METER_BANK);

        if (bank == null) {
            return;
        }

        for (final MeterStrip tc : bank.getStrips()) {
            tc.getLevel().set(LevelConverter.toLevel(reader.readWord()));
        }
    }

    /**
     * Each slot of kind 2 owns ten send-level ports starting at its rack offset. For example, a
     * slot at offset 20 fills ports 20 to 29.
     */
    protected final void handleSendLevels(final Message doc) {
        if (this.owner.effectRack == null) {
            return;
        }

        final PayloadReader reader = new PayloadReader(doc.payload);
        final Signal[] ord = this.owner.effectRack.ports;

        final List<Slot> es = (List) this.owner.effectRack.getSlots(2);

        for (int j=0;j<es.size();j++) {
            final int oi = this.owner.effectRack.getOffset(es.get(j).getStartIndex());

            for (int i=0;i<10;i++) {
                ord[oi+i].set(LevelConverter.toLevel(reader.readWord()));
            }
        }
    }

    /**
     * The return levels follow the ten send ports of the same slot: offset 20 gives ports 30 to
     * 37. Slots must come in the same order as in the send-level message.
     */
    protected final void handleReturnLevels(final Message doc) {
        if (this.owner.effectRack == null) {
            return;
        }

        final PayloadReader reader = new PayloadReader(doc.payload);
        final Signal[] ord = this.owner.effectRack.ports;

        final List<Slot> es = (List) this.owner.effectRack.getSlots(2);

        for (int j=0;j<es.size();j++) {
            final int oi = 10+this.owner.effectRack.getOffset(es.get(j).getStartIndex());


            for (int i=0;i<8;i++) {
                ord[oi+i].set(LevelConverter.toLevel(reader.readWord()));
            }
        }
    }

    /**
     * Ignores the slots' offsets and fills the ports from index 0, four per kind-0 slot. For
     * example, three slots fill ports 0 to 11.
     */
    private void handleInputLevels(final Message doc) {
        if (this.owner.effectRack == null) {
            return;
        }

        final PayloadReader reader = new PayloadReader(doc.payload);
        final Signal[] ord = this.owner.effectRack.ports;

        final List<Slot> es = (List) this.owner.effectRack.getSlots(0);

        int oi = 0;

        for (int j=0;j<es.size();j++) {
            for (int i=0;i<4;i++) {
                ord[oi++].set(LevelConverter.toLevel(reader.readWord()));
            }
        }
    }

    /**
     * The 128-unit header is skipped even when there is no analyzer. After that, 31 band values
     * overwrite the first 31 entries of the curve's current array, and the array is written back.
     */
    protected void handleEqData(final Message doc) {
        PayloadReader reader = new PayloadReader(doc.payload);

        reader.skip(128);

        final AnalyzerPanel sch = this.owner.analyzer;

        if (sch == null) {
            return;
        }

        final float[] vals = sch.curve.getValues();

        for (int p = 0; p < 31; p++) {
            vals[p] = LevelConverter.toLevel(reader.readWord());
        }

        reader.skip(62);
        sch.curve.setValues(vals, null);
    }

    /**
     * For each kind-0 slot the handler reads two words into the effect's input ports, skips 2 and
     * then 4, and reads two words into its output ports.
     */
    private void handlePanData(final Message doc) {
        if (this.owner.effectRack == null) {
            return;
        }

        PayloadReader reader = new PayloadReader(doc.payload);

        final List<Slot> s_1 = (List) this.owner.effectRack.getSlots(0);
        for (int ip=0;ip<s_1.size();ip++) {
            final Slot sl = s_1.get(ip);
            final Effect ch = this.owner.effectRack.effects[sl.getStartIndex()];

            final float
                    pv = LevelConverter.toLevel(reader.readWord()),
                    nv = LevelConverter.toLevel(reader.readWord());

            ch.inputPorts[0].set(pv);
            ch.inputPorts[1].set(nv);

            reader.skip(2);
            reader.skip(4);

            ch.outputPorts[0].set(LevelConverter.toLevel(reader.readWord()));
            ch.outputPorts[1].set(LevelConverter.toLevel(reader.readWord()));
        }
    }

    /**
     * Groups are read in the fixed order the dump uses. The extra mains take 36 per stereo channel
     * or 18 per mono channel, and PAFL takes 36 per channel. For example, two mono extras and one
     * PAFL skip 36 + 36.
     */
    protected final void handleStateDump(final Message doc) {
        final PayloadReader reader = new PayloadReader(doc.payload);

        readReturnParams(reader, this.owner.config.auxMono);
        readReturnParams(reader, this.owner.config.auxStereo);

        readSendParams(reader, this.owner.config.fxSendsMono);
        readReturnParams(reader, this.owner.config.groupsMono);

        readSendParams(reader, this.owner.config.fxSendsStereo);
        readReturnParams(reader, this.owner.config.groupsStereo);

        readReturnParams(reader, this.owner.config.mainStereo);
        readReturnParams(reader, this.owner.config.mainMono);

        // skip the blocks of the extra main and PAFL channels
        reader.skip((this.owner.config.mainExtra.stereo ? 36 : 18) * this.owner.config.mainExtra.count);
        reader.skip(36 * this.owner.config.pafl.count);

        readReturnParams(reader, this.owner.config.matrixMono);
        readReturnParams(reader, this.owner.config.matrixStereo);
    }

    /**
     * A channel whose group type is 4 is passed over without moving the reader, so the payload is
     * read as if that channel had no block. A stereo channel reads a second block of the same
     * shape for its secondary level.
     */
    private void readSendParams(PayloadReader reader, ChannelGroup h) {
        for (int j=0;j<h.count;j++) {
            final Channel tc = this.owner.channels[h.startIndex + j];
            if (tc.placement.group.type == 4) {
                continue;
            }

            reader.skip(2);

            final float tv = LevelConverter.toLevel(reader.readWord());
            tc.level.set(tv);

            reader.skip(14);

            if (h.stereo) {
                reader.skip(2);
                tc.secondaryLevel.set(
                        LevelConverter.toLevel(reader.readWord()));

                reader.skip(14);
            }
        }
    }

    /**
     * The meter level and ratio are read even when the channel has no output meter, which keeps
     * the reader aligned. The ratio is the raw word divided by 256, e.g. 128 gives 0.5.
     */
    private void readReturnParams(PayloadReader reader, ChannelGroup h) {
        for (int j=0;j<h.count;j++) {
            final Channel ch = this.owner.channels[h.startIndex + j];

            reader.skip(2);

            final float tv = LevelConverter.toLevel(reader.readWord());
            ch.level.set(tv);

            reader.skip(6);

            final float pv = LevelConverter.toLevel(reader.readWord());
            ch.pan.set(pv);

            reader.skip(2);

            final float meterLevel = LevelConverter.toLevel(reader.readWord());
            final float meterRatio = reader.readWord() / 256f;

            final MeterPoint meter = ch.getOutputMeter();

            if (meter != null) {
                meter.level.set(meterLevel);
                meter.ratio.set(meterRatio);
            }

            if (h.stereo) {
                reader.skip(2);
                ch.secondaryLevel.set(
                        LevelConverter.toLevel(reader.readWord()));

                reader.skip(6);
                ch.secondaryPan.set(
                        LevelConverter.toLevel(reader.readWord()));

                reader.skip(6);
            }
        }
    }

    /**
     * Reads four words for each input channel, from index 0: input level, output level, input
     * ratio and output ratio. A channel without an input meter skips 8 so the next channel stays
     * aligned.
     */
    protected final void handleFaderGains(final Message doc) {
        final PayloadReader reader = new PayloadReader(doc.payload);
        final ChannelGroup rcl = this.owner.config.inputs;

        for (int i = 0; i < rcl.count; i++) {
            final Channel ch = this.owner.channels[i];
            final MeterPoint in = ch.getInputMeter();

            if (in == null) {
                reader.skip(8);
                continue;
            }

            final float
                    higp = LevelConverter.toLevel(reader.readWord()),
                    higp_2 = LevelConverter.toLevel(reader.readWord()),
                    higpf = reader.readWord() / 256f,
                    higpf_2 = reader.readWord() / 256f;

            in.level.set(higp);
            ch.getOutputMeter().level.set(higp_2);

            in.ratio.set(higpf);
            ch.getOutputMeter().ratio.set(higpf_2);
        }
    }

    /**
     * For each input the handler skips 2, reads the fader level, skips 4 and reads the pan.
     */
    protected final void handleBalance(final Message doc) {
        final PayloadReader reader = new PayloadReader(doc.payload);
        final ChannelGroup rcl = this.owner.config.inputs;

        for (int i = 0; i < rcl.count; i++) {
            reader.skip(2);
            final float r = LevelConverter.toLevel(reader.readWord());

            final Channel ch = this.owner.channels[i];
            ch.level.set(r);

            reader.skip(4);
            ch.pan.set(LevelConverter.toLevel(reader.readWord()));
        }
    }

    @Override
    public final void handleIgnored(final StatusMessage doc) {
        // ignore
    }

    /**
     * Type 4098 subscribes the track endpoint for codes 4096 to 8192, type 1 subscribes send and
     * return levels, and type 2 subscribes input levels. A ProtocolException is printed, not
     * rethrown.
     */
    @Override
    public void startMetering(final int type, final int... info) {
        if (!this.filter.acquire(type)) {
            return;
        }

        try {
            final ProtocolClient engine = this.getEngine();
            final Endpoint endpoint = this.tracks.getEndpoint("Metering Sources");

            if (type == 4098) {
                final TrackEndpoint trk = this.tracks.getTrackEndpoint();

                if (trk == null) {
                    return;
                }

                engine.dispatcher.subscribeRange(trk, 4096, 8192);
                return;
            }

            if (type == 1) {
                engine.dispatcher.subscribe(endpoint, 4101, true, false);
                engine.dispatcher.subscribe(endpoint, 4102, true, false);
            }

            if (type == 2) {
                engine.dispatcher.subscribe(endpoint, 4105,
                        true, false);
            }

        } catch (final ProtocolException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void stopMetering(final int type, final int... info) {
        // Mirrors startMetering, unsubscribing each code as a one-code range.
        if (!this.filter.release(type)) {
            return;
        }

        final ProtocolClient engine = this.getEngine();
        final Endpoint endpoint = this.tracks.getEndpoint("Metering Sources");

        if (type == 4098) {
            final TrackEndpoint trk = this.tracks.getTrackEndpoint();

            if (trk == null) {
                return;
            }

            engine.dispatcher.unsubscribe((Endpoint) trk, 4096, 8192);
        }

        if (type == 1) {
            engine.dispatcher.unsubscribe(endpoint, 4101, 4101);
            engine.dispatcher.unsubscribe(endpoint, 4102, 4102);
        }

        if (type == 2) {
            engine.dispatcher.unsubscribe(endpoint, 4105,
                    4105);
        }
    }

    @Override
    public void setActive(final boolean f) {
        // If any subscribe call throws, started stays false, so a later call tries all four again.
        if (this.started) {
            return;
        }

        final ProtocolClient engine = this.getEngine();
        final Endpoint endpoint = this.tracks.getEndpoint("Metering Sources");

        try {
            engine.dispatcher.subscribe(endpoint, 4097, true, false);
            engine.dispatcher.subscribe(endpoint, 4098, true, false);
            engine.dispatcher.subscribe(endpoint, 4099, true, false);
            engine.dispatcher.subscribe(endpoint, 4104, true, false);

            this.started = true;
        } catch (final ProtocolException se) {
            return;
        }

        // A read-only session doesn't get the analyzer data subscription.
        if (this.owner.status.readOnly) {
            return;
        }

        this.enableMeterSources();
    }

    /**
     * Subscribes code 4103, the analyzer curve parsed by handleEqData.
     */
    protected void enableMeterSources() {
        final ProtocolClient engine = this.getEngine();
        final Endpoint endpoint = this.tracks.getEndpoint("Metering Sources");

        try {
            engine.dispatcher.subscribe(endpoint, 4103, true, false);
        } catch (final ProtocolException se) {
            se.printStackTrace();
        }
    }

    @Override
    public final void enable() {
        // Type 2 is the input-level subscription (code 4105).
        this.startMetering(2);
    }

    @Override
    public final void disable() {
        this.stopMetering(2);
    }

    protected final ProtocolClient getEngine() {
        // Assumes the connection's session is a ProtocolClient; if it is not, the cast throws
        // ClassCastException.
        return (ProtocolClient) this.owner.getConnection().getSession();
    }
}
