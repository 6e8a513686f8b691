package blob.wingapp;

import blob.app.AppContext;
import blob.consoleversion.ConsoleVersion;
import blob.device.DeviceInfo;
import blob.features.FeatureSet;
import blob.gldmapping.GldMapper;
import blob.models.Component;
import blob.param.OptionParam;
import blob.registry.Registry;
import blob.routing.IoMatrix;
import blob.routing.OutputBank;
import blob.versions.Version;
import blob.wingfx.FxBank;
import blob.wingfx.FxModule;
import blob.wingnet.WingHost;

import java.net.InetSocketAddress;

/**
 * The model of a Behringer Wing: its settings (config) from the feature set its firmware picks, and
 * its values by path: the 16 FX units ({@code fx.N.mdl} type name, {@code fx.N.fxmix},
 * {@code fx.N.1..33}), the outputs' sources ({@code io.out.TYPE.N.grp} / {@code .in}) and the inputs'
 * gain and phantom power ({@code io.in.TYPE.N.g} / {@code .vph}). Offline it is the same model with
 * the newest feature set and no connection behind it. Its effects rack is the FX bank (blob.wingfx.FxBank);
 * its device is the console's session, an unopened one offline.
 */
public final class WingAppContext extends AppContext<Component> {
    /** The range of a local or AES50 input's preamp gain, in dB: -3 to +45.5 in 0.5 dB steps. */
    private static final OptionParam GAIN_RANGE = new OptionParam(-3f, 45.5f, 97);
    /** How many user signals the routing offers. */
    private static final int USER_SIGNALS = 48;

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
    public FeatureSet getDevice() {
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
