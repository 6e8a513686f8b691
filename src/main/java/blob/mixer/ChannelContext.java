package blob.mixer;

import blob.aac.MixerConfig;
import blob.app.AppContext;
import blob.consoleversion.ConsoleVersion;
import blob.mixers.Group;
import blob.mixers.Mixer;
import blob.preset2.FxPresetManager;
import blob.preset2.PresetManager;
import blob.preset2.PresetSection;
import blob.preset2.PresetOptions;
import blob.sq.MixerCommands;
import blob.sq.PathSource;
import blob.sq.ChannelStateWriter;
import blob.sq.ProtocolHandler;
import blob.dw.Strip;
import blob.range.ValueRange;
import blob.layout.ChannelLayout;
import blob.layout.ChannelRange;
import blob.sync.StateSync;
import blob.xe.Protocol;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The model of an Allen &amp; Heath SQ, Qu or CQ console: its input channels' names and colours
 * (under the keys the console reports them by, "#chName/2/N" and "#chCol/2/N") and gains, its strips'
 * faders and mutes, its preset lists
 * and its current scene, its strips' levels as the meter frames report them (blob.sq.ChannelStateWriter),
 * with what it reported of itself. Offline it is the same model with no
 * connection behind it.
 */
public final class ChannelContext extends AppContext<MixerConfig> {
    /** The input channels the model holds. */
    public static final int INPUTS = 48;
    /** The values of the inputs' gains and the strips' faders (0 to 1) and mutes: "23/N/0", "24/N/0" and "25/N/0" for strip N, as status packets carry them. */
    public static final int GAIN = 23, FADER = 24, MUTE = 25;
    /** The EQ values (0 to 1): input N's PEQ band B gain, frequency and Q as "60/N/B", "61/N/B", "62/N/B"; the main mix's GEQ band B gain as "63/M/B" (M its strip). */
    public static final int PEQ_GAIN = 60, GEQ_GAIN = 63;
    /** The signal generator's values: on 81, type 82, frequency 83 (0 to 1), level 84 (0 to 1), as "81/0/0".."84/0/0". */
    public static final int SIGGEN_ON = 81;
    /** The talkback's values: its input 85 (an input index), talk level 86 and preamp level 87 (0 to 1), preamp on 88, and its sends to Mix 1-12 and LR as "89/0/0".."89/0/12". */
    public static final int TALKBACK = 85;
    /** The effects rack's values: effect N's value S (0 to 36) as "100/N/S", its type as "100/N/37". */
    public static final int FX = 100;
    /** The mixes' send levels (0 to 1): input C's send to Mix M (0 to 11) as "50/C/M", to the main mix (LR) as "50/C/12". */
    public static final int SEND = 50;
    /** The inputs' patch (the routing matrix, blob.act.RoutingPage): input N's source group as "110/N/0" (0 Local, 1 SLink, 2 USB) and its number in the group as "110/N/1". */
    public final blob.routing.InputPatch patch = new blob.routing.InputPatch(INPUTS, (key, initial) -> registered(properties.create("110/" + key, initial)));
    public final MixerConfig config;
    /** The ports of the stage boxes connected over dSnake, as the console reports them. */
    public final List<Object> snakePorts = new ArrayList<>();
    private final boolean offline;
    private final ProtocolHandler protocol;

    public ChannelContext(MixerConfig config, String firmware, boolean offline) {
        this.config = config;
        super.config = config;
        this.offline = offline;
        for (int i = 0; i < INPUTS; i++)
            controls.register(properties.create("#chCol/2/" + i, 0));
        final PathSource paths = new MixerCommands();
        services.put(PathSource.class, paths);
        final PresetOptions options = new PresetOptions(this, paths);
        // the strips the meter frames address: inputs, FX returns, mixes, groups, main, FX sends, matrices, DCAs
        int start = 0;
        layout.inputs = new ChannelRange(start, INPUTS);
        layout.fxReturns = new ChannelRange(start += INPUTS, 8);
        layout.auxes = new ChannelRange(start += 8, 12);
        layout.groups = new ChannelRange(start += 12, 12);
        layout.mains = new ChannelRange(start += 12, 1);
        layout.fxSends = new ChannelRange(start += 1, 4);
        layout.matrices = new ChannelRange(start += 4, 3);
        layout.dcas = new ChannelRange(start += 3, 8);
        strips = targets = new Strip[start + 8];
        config.mixBuses = new ChannelLayout.Block(layout.auxes.start, layout.auxes.count);
        config.mainBus = new ChannelLayout.Block(layout.mains.start, 1);
        for (int i = 0; i < strips.length; i++) {
            Strip strip = strips[i] = new Strip();
            controls.register(strip.fader = properties.create(FADER + "/" + i + "/0", 0f, new ValueRange(0f, 1f, 0.01f, "Fader")));
            controls.register(strip.mute = properties.create(MUTE + "/" + i + "/0", false));
            if (i < INPUTS) {
                controls.register(strip.input.control = properties.create(GAIN + "/" + i + "/0", 0f, new ValueRange(0f, 1f, 0.01f, "Gain")));
                // an input's name is its strip's label, under the key the console reports it by
                strip.channel.label.name.name = "#chName/2/" + i;
                properties.add(strip.channel.label.name);
                controls.register(strip.channel.label.name);
                strip.channel.label.colour = properties.create("#chCol/2/" + i, 0);
            }
        }
        // the signal generator: on, type, frequency and level ("81/0/0".."84/0/0", see SIGGEN_ON)
        signalGenerators = new blob.audio.SignalGenerator[] {new blob.audio.SignalGenerator(
                registered(properties.create(SIGGEN_ON + "/0/0", false)), registered(properties.create(SIGGEN_ON + 1 + "/0/0", 0)),
                registered(properties.create(SIGGEN_ON + 2 + "/0/0", 0.5f, new ValueRange(0f, 1f, 0.01f, "Freq"))),
                registered(properties.create(SIGGEN_ON + 3 + "/0/0", 0f, new ValueRange(0f, 1f, 0.01f, "Level"))))};
        // the talkback (see TALKBACK): its input, talk level, preamp and sends, as the service blob.audio.Talkback
        final List<blob.routing.Destination> talkDestinations = new ArrayList<>();
        final List<blob.property.Property<Boolean>> talkSends = new ArrayList<>();
        for (int i = 0; i <= 12; i++) {
            talkDestinations.add(new blob.routing.Destination(i < 12 ? "Mix " + (i + 1) : "LR", i));
            talkSends.add(registered(properties.create(TALKBACK + 4 + "/0/" + i, false)));
        }
        final blob.audio.Talkback.Source talk = new blob.audio.Talkback.Source("Talkback",
                registered(properties.create(TALKBACK + 1 + "/0/0", 0.5f, new ValueRange(0f, 1f, 0.01f, "Level"))),
                registered(properties.create(TALKBACK + 2 + "/0/0", 0.5f, new ValueRange(0f, 1f, 0.01f, "Gain"))),
                registered(properties.create(TALKBACK + 3 + "/0/0", true)), talkDestinations, talkSends);
        final blob.config.Config talkConfig = new blob.config.Config(registered(properties.create(TALKBACK + "/0/0", 0)));
        talk.meterInput(talkConfig.source, strips);
        services.put(blob.audio.Talkback.class, new blob.audio.Talkback(talkConfig, talk));
        // the recorder: its transport state, mode, position and length ("90/0/0".."93/0/0", see blob.multitrack.ConsoleRecorder)
        final blob.property.Property<Integer> connected = new blob.property.Property<>(offline ? 0 : 2);
        final blob.property.Property<String> recorderTitle = new blob.property.Property<>("Recorder");
        blob.multitrack.ConsoleRecorder recorder = new blob.multitrack.ConsoleRecorder(new blob.multitrack.TrackHost() {
            public blob.property.Property<Integer> getConnectionState() { return connected; }
            public blob.property.Property<String> getTitle() { return recorderTitle; }
        });
        for (blob.property.Property<?> value : recorder.values()) {
            properties.add(value);
            controls.register(value);
        }
        multitrack = recorder;
        // the EQs (see PEQ_GAIN): each input's 4-band PEQ (its EQ 0), the main mix's 31-band GEQ (its EQ 1)
        for (int i = 0; i < INPUTS; i++) {
            final List<blob.equalizer2.EqModel.Band> bands = new ArrayList<>();
            for (int b = 0; b < 4; b++)
                bands.add(new blob.equalizer2.EqModel.Band(eqValue(PEQ_GAIN, i, b, 0.5f, "Gain"),
                        eqValue(PEQ_GAIN + 1, i, b, (b + 1) / 5f, "Freq"), eqValue(PEQ_GAIN + 2, i, b, 0.5f, "Q")));
            eqs.put(new blob.key.BandKey(i, 0), new blob.band.BandModel(bands));
        }
        final List<blob.equalizer2.EqModel.Band> geq = new ArrayList<>();
        for (int b = 0; b < 31; b++)
            geq.add(new blob.equalizer2.EqModel.Band(eqValue(GEQ_GAIN, layout.mains.start, b, 0.5f, "Gain"),
                    new blob.property.Property<>(b / 30f), new blob.property.Property<>(0.5f)));
        eqs.put(new blob.key.BandKey(layout.mains.start, 1), new blob.equalizer2.EqModel(geq));
        // the RTA: its settings ("70/0/0" source, "71/0/0" channel, "72/0/0" pre/post) and the spectrum the meter frames carry
        rtaSettings = new blob.analyzer.RtaSettings(this);
        controls.register(rtaSettings.source);
        controls.register(rtaSettings.channel);
        controls.register(rtaSettings.prePost);
        // the effects rack (see FX): 8 effects, each its 37 values "100/N/0".."100/N/36" and its type "100/N/37" (blob.mixer.MixerBus)
        final blob.layout.ChannelLayout[] fxLayouts = new blob.layout.ChannelLayout[8];
        final int[] fxSlots = new int[37];
        for (int i = 0; i < fxSlots.length; i++)
            fxSlots[i] = i;
        for (int i = 0; i < fxLayouts.length; i++)
            fxLayouts[i] = new blob.layout.ChannelLayout(FX + "/" + i, fxSlots, fxSlots.length);
        services.put(blob.config.LayoutFamily.class, new blob.config.LayoutFamily(null, fxLayouts));
        effectRack = new MixerBus(this);
        // its effects as the racks that FX presets and scenes store (blob.fx.FxConsole), named as the rack pages number them
        console = new blob.fx.FxConsole();
        console.racks = effectRack.effects;
        for (int i = 0; i < console.racks.length; i++)
            console.names.add("Rack " + (i + 1));
        pluginModel = new blob.plugin.PluginModel();
        // the strips as channels by group, with their fader, mute and gain as the batch edit lists them (blob.params.ParamCatalog)
        channels = catalog.channelsOf();
        // the mixes (see SEND): Mix 1-12 on their strips, and the inputs' send levels to them and to the main mix
        for (int m = 0; m < layout.auxes.count; m++)
            mixes.add(blob.entries.ListEntry.of(new blob.mixes.Mix("Mix " + (m + 1), channels[layout.auxes.start + m]), m));
        for (int m = 0; m <= layout.auxes.count; m++)
            for (int c = 0; c < INPUTS; c++)
                controls.register(properties.create(SEND + "/" + c + "/" + m, 0f, new ValueRange(0f, 1f, 0.01f, "Send")));
        protocol = new ChannelStateWriter(this);
        presets.put(PresetManager.class, new PresetManager(this, options));
        presets.put(FxPresetManager.class, new FxPresetManager(this, options));
        room = new PresetSection(INPUTS);
        stateSource = new StateSync(this);
        for (Group group : Mixer.getRegistry().groups)
            for (Mixer mixer : group.components)
                if (config.type.getName().startsWith(mixer.getLabel()))
                    state.groupRef.set(group, null);
        state.console = firmware == null ? null : new ConsoleVersion(firmware);
        state.status = offline ? "offline" : "connected";
    }

    /** Registers the value with the console's controls, so that the driver sends it and takes the console's changes. */
    private <T, P extends blob.property.Property<T>> P registered(P value) {
        controls.register(value);
        return value;
    }

    /** An EQ value "value/channel/band" (0 to 1), registered so that the driver sends it and takes the console's changes. */
    private blob.property.Property<Float> eqValue(int value, int channel, int band, float initial, String name) {
        final blob.property.Property<Float> p = properties.create(value + "/" + channel + "/" + band, initial, new ValueRange(0f, 1f, 0.01f, name));
        controls.register(p);
        return p;
    }

    @Override
    public boolean isOffline() {
        return offline;
    }

    @Override
    public InetSocketAddress getHost() {
        return new InetSocketAddress(config.addresses.isEmpty() ? "127.0.0.1" : config.addresses.get(0), config.port);
    }

    @Override
    public Protocol getProtocolHandler() {
        return protocol;
    }
}
