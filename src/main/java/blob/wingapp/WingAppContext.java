package blob.wingapp;

import blob.app.AppContext;
import blob.consoleversion.ConsoleVersion;
import blob.device.DeviceInfo;
import blob.features.FeatureSet;
import blob.dw.Strip;
import blob.gldmapping.GldMapper;
import blob.layout.ChannelRange;
import blob.link.SourceLink;
import blob.mapping.IndexedProperty;
import blob.matrix.OutputNode;
import blob.models.Component;
import blob.param.OptionParam;
import blob.property.Property;
import blob.range.ValueRange;
import blob.registry.Registry;
import blob.routing.IoMatrix;
import blob.routing.OutputBank;
import blob.routing.RouteSelector;
import blob.source.MultiSource;
import blob.versions.Version;
import blob.wingfx.FxBank;
import blob.wingfx.FxModule;
import blob.wingnet.WingHost;

import java.net.InetSocketAddress;

/**
 * The model of a Behringer Wing: its settings (config) from the feature set its firmware picks, and
 * its values by path: the 16 FX units ({@code fx.N.mdl} type name, {@code fx.N.fxmix},
 * {@code fx.N.1..33}), the outputs' sources ({@code io.out.TYPE.N.grp} / {@code .in}) and the inputs'
 * gain and phantom power ({@code io.in.TYPE.N.g} / {@code .vph}), and its 40 channels as strips
 * ({@code ch.N.*}: name, fader, mute, trim and the input they take, see {@link RouteSelector}). Offline it is the same model with
 * the newest feature set and no connection behind it. Its effects rack is the FX bank (blob.wingfx.FxBank);
 * its device is the console's session, an unopened one offline.
 */
public final class WingAppContext extends AppContext<Component> {
    /** The range of a local or AES50 input's preamp gain, in dB: -3 to +45.5 in 0.5 dB steps. */
    private static final OptionParam GAIN_RANGE = new OptionParam(-3f, 45.5f, 97);
    /** How many user signals the routing offers. */
    private static final int USER_SIGNALS = 48;
    /** The input channels, and the range of a channel's trim in dB: -18 to +18 in 0.5 dB steps. */
    private static final int CHANNELS = 40;
    private static final OptionParam TRIM_RANGE = new OptionParam(-18f, 18f, 73);

    /** The variant (0 Wing, 1 Compact, 2 Rack) and the feature set of its firmware. */
    public final int variant;
    public final FeatureSet features;
    /** The I/O routing: the inputs (io.in.*) and, as its output bank, the outputs' sources (io.out.*). */
    public final IoMatrix ioMatrix;
    private final InetSocketAddress host;

    /** @param info the connected console; null for one worked with offline */
    public WingAppContext(Registry family, int variant, DeviceInfo info) {
        this.variant = variant;
        this.features = choose(family, info == null ? null : info.version, variant);
        config = new Component();
        if (features != null)
            config.putAll(features.getSettings());
        host = info == null ? null : new InetSocketAddress(info.args.address, 0);
        state.device.set(info, this);
        state.console = info == null ? null : new ConsoleVersion(info.version);
        state.status = info == null ? "offline" : "connected";

        // the FX units' values (fx.N.*) are the FX bank's, whose units read the session as the device
        device = info != null && info.client != null && info.client.getSession() instanceof WingHost
                ? info.client.getSession() : new WingHost("Wing", new GldMapper());
        effectRack = new FxBank(this, FxModule::new);
        // the inputs' values (io.in.*) are the I/O matrix's, the outputs' sources (io.out.*) its output bank's
        resources.gainRange = GAIN_RANGE;
        layout.userSignalCount = USER_SIGNALS;
        ioMatrix = new IoMatrix(this);
        ioMatrix.outputBank = new OutputBank(this, ioMatrix);
        // the channels (ch.N.*): name, fader (0 to 1), mute and trim, and the input each takes (its main
        // source ch.N.in.conn.grp / .in, or its alternative one while .in.set.altsrc is 1), whose gain its strip works
        strips = targets = new Strip[CHANNELS];
        layout.inputs = new ChannelRange(0, CHANNELS);
        for (int i = 0; i < CHANNELS; i++) {
            String path = "ch." + (i + 1);
            Strip strip = strips[i] = new Strip();
            strip.channel.label.name.name = path + ".name";
            strip.channel.label.name.set("Ch " + (i + 1), this);
            properties.add(strip.channel.label.name);
            controls.register(strip.channel.label.name);
            controls.register(strip.fader = properties.create(path + ".fdr", 0f, new ValueRange(0f, 1f, 0.01f, "Fader")));
            controls.register(strip.mute = properties.create(path + ".mute", false));
            controls.register(strip.input.control = properties.createFloat(path + ".in.set.trim", 0f, TRIM_RANGE));
            Property<Integer> alternative = properties.createInt(path + ".in.set.altsrc", 0);
            controls.register(alternative);
            strip.source = new MultiSource(alternative, link(path + ".in.conn.grp", path + ".in.conn.in", i + 1),
                    link(path + ".in.conn.altgrp", path + ".in.conn.altin", 0));
            RouteSelector selector = new RouteSelector(ioMatrix, strip, 0);
            selector.addListeners();
            selector.dataChanged(null, this);
            strip.route = selector;
        }
    }

    /** A channel's source: the group (a name of {@link IoMatrix#SOURCE_TYPE_NAMES}, local by default) and the input in it (from 1). */
    private SourceLink link(String group, String index, int input) {
        OutputNode source = new OutputNode(input);
        Property<String> type = properties.createString(group, input > 0 ? "LCL" : "OFF");
        controls.register(type);
        source.setGroupProperty(new IndexedProperty(type, IoMatrix.SOURCE_TYPE_NAMES, null));
        Property<Integer> number = properties.createInt(index, input);
        controls.register(number);
        source.setIndexProperty(number);
        return new SourceLink(source);
    }

    /**
     * The family's feature set that covers the firmware, in the order of its createEffects (newest
     * first); the default one where none covers it or there is no firmware (offline).
     */
    public static FeatureSet choose(Registry family, String firmware, int variant) {
        if (firmware != null) {
            Version version = family.parseRouting(firmware);
            for (FeatureSet set : family.createEffects(variant))
                if (set.supports(version))
                    return set;
        }
        return family.getDefaultFx(variant);
    }

    /** The feature set of the firmware: its settings give the number of local inputs ("localIo"). */
    @Override
    public FeatureSet getFeatureSet() {
        return features;
    }

    @Override
    public boolean isOffline() {
        return host == null;
    }

    @Override
    public InetSocketAddress getHost() {
        return host;
    }
}
