package blob.wingapp;

import blob.app.AppContext;
import blob.console.ConsoleState;
import blob.consoleversion.ConsoleVersion;
import blob.control.ControlGroup;
import blob.device.DeviceInfo;
import blob.features.FeatureSet;
import blob.models.Component;
import blob.registry.Registry;
import blob.versions.Version;
import blob.xe.Protocol;

import java.net.InetSocketAddress;

/**
 * The model of a Behringer Wing: its settings (config) from the feature set its firmware picks, and
 * its values by path: the 16 FX units ({@code fx.N.mdl} type name, {@code fx.N.fxmix},
 * {@code fx.N.1..33}), the outputs' sources ({@code io.out.TYPE.N.grp} / {@code .in}) and the inputs'
 * gain and phantom power ({@code io.in.TYPE.N.g} / {@code .vph}). Offline it is the same model with
 * the newest feature set and no connection behind it.
 */
public final class WingAppContext extends AppContext<Component> implements AppContext.Factory {
    /** The output types and how many outputs each has. */
    private static final String[] OUTPUTS = {"LCL", "AUX", "AES", "A", "B", "C", "SC", "USB", "CRD", "MOD", "OSC", "REC"};
    private static final int[] OUTPUT_COUNTS = {8, 8, 2, 48, 48, 48, 32, 48, 64, 64, 2, 4};
    /** The input types with gain and phantom power, and their counts (the local ones from the settings). */
    private static final String[] INPUTS = {"LCL", "A", "B", "C", "SC"};
    private static final int[] INPUT_COUNTS = {8, 48, 48, 48, 32};

    /** The variant (0 Wing, 1 Compact, 2 Rack) and the feature set of its firmware. */
    public final int variant;
    public final FeatureSet features;
    private final ControlGroup controls = new ControlGroup();
    private final ConsoleState state = new ConsoleState();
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

        for (int unit = 1; unit <= 16; unit++) {
            String fx = "fx." + unit;
            controls.add(propertyStore.createString(fx + ".mdl", unit <= 8 ? "HALL" : "NONE"));
            controls.add(propertyStore.createFloat(fx + ".fxmix", 100f));
            for (int i = 1; i <= 33; i++)
                controls.add(propertyStore.createFloat(fx + "." + i, 0f));
        }
        for (int t = 0; t < OUTPUTS.length; t++)
            for (int i = 1; i <= OUTPUT_COUNTS[t]; i++) {
                String key = "io.out." + OUTPUTS[t] + "." + i;
                controls.add(propertyStore.createString(key + ".grp", "OFF"));
                controls.add(propertyStore.createInt(key + ".in", 0));
            }
        for (int t = 0; t < INPUTS.length; t++) {
            int count = t == 0 ? config.getInt("localIo", INPUT_COUNTS[0]) : INPUT_COUNTS[t];
            for (int i = 1; i <= count; i++) {
                String key = "io.in." + INPUTS[t] + "." + i;
                controls.add(propertyStore.createFloat(key + ".g", 0f));
                controls.add(propertyStore.createBoolean(key + ".vph", false));
            }
        }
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

    /** The Wing's values arrive as lines through its client; there are no data packets to read. */
    @Override
    public Protocol getProtocolHandler() {
        return null;
    }

    @Override
    public ControlGroup getControls() {
        return controls;
    }

    @Override
    public Modules getModules() {
        return new Modules(this);
    }

    @Override
    public blob.resolver.CommandResolver createResolver(blob.aaa.ServiceHub hub) {
        return new blob.resolver.ControlFactory(hub);
    }

    @Override
    public java.util.List<blob.tasks.Task> createTasks(blob.core.BaseController controller) {
        return java.util.List.of();
    }

    @Override
    public boolean isRestricted() {
        return false;
    }

    @Override
    public ConsoleState getState() {
        return state;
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
