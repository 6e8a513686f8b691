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
            }
        }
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
