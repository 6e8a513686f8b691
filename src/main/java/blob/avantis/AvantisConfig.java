/*
 * Builds the console layout: the constructor sets fixed channel-group counts, wires which groups
 * send to which, enlarges the layout when the "ufx" preference is on, builds the routing, and by
 * default applies a preset through configure(). applySettings turns a MixerLayout into group
 * counts and a main-mix mode, re-routes mainMono, then calls refreshLayout. Several groups share
 * one targets object, so a target change made through one group is seen by the others.
 */
package blob.avantis;

import blob.console.ConsoleConfig;
import blob.environment.Environment;
import blob.groups.ChannelGroup;
import blob.mixer.MixerLayout;
import blob.model.Model;

import java.util.List;

public class AvantisConfig extends ConsoleConfig {

    public ChannelGroup ufxSend = new ChannelGroup("UFX Snd", "UFX", 101, 2);
    public ChannelGroup ufxReturn = new ChannelGroup("UFX Ret", "UFX R", 102, 3);

    /**
     * Raised from 16 to 24 when the "ufx" preference is on.
     */
    public int slotCount = 16;
    /**
     * Returned by getMixDepth. It is 42 by default and 56 when "ufx" is on.
     */
    private int mixDepth = 42;

    public AvantisConfig(final Environment environment) {
        // Passes applyDefaults as true, so the preset in configure() is applied.
        this(true, environment);
    }

    public AvantisConfig(final boolean applyDefaults, final Environment environment) {
        // The PAFL group starts with one channel. applySettings later keeps its count at one or
        // more.
        this.pafl = new ChannelGroup("PAFL", "PAFL", -1, 4, true);
        this.pafl.count = 1;

        this.monitors.count = 2;

        this.inputs.count = 64;
        this.fxReturns.count = 12;
        this.dcas.count = 16;

        this.inputs.addTarget(this.groupsMono);
        this.inputs.addTarget(this.groupsStereo);
        this.inputs.addTarget(this.auxMono);
        this.inputs.addTarget(this.auxStereo);
        this.inputs.addTarget(this.fxSendsMono);
        this.inputs.addTarget(this.fxSendsStereo);
        this.inputs.addTarget(this.matrixMono);
        this.inputs.addTarget(this.matrixStereo);

        // Plain assignment shares the inputs' targets object, not a copy. Target changes made
        // later through inputs, including the UFX insert and the mainMono handling in
        // applySettings, therefore also reach fxReturns.
        this.fxReturns.targets = this.inputs.targets;

        this.auxMono.addTarget(this.groupsMono);
        this.auxMono.addTarget(this.groupsStereo);
        this.auxMono.addTarget(this.fxSendsMono);
        this.auxMono.addTarget(this.fxSendsStereo);
        this.auxMono.addTarget(this.matrixMono);
        this.auxMono.addTarget(this.matrixStereo);
        this.auxMono.addTarget(this.mainMono);

        // Stereo aux shares the mono aux targets object, so the mainMono add and remove in
        // applySettings covers both.
        this.auxStereo.targets = this.auxMono.targets;
        this.mainMono.addTarget(this.matrixMono);
        this.mainMono.addTarget(this.matrixStereo);
        this.mainMono.mode = 2;

        // Mains and groups share mainMono's targets object, so every one of them feeds the two
        // matrix groups.
        this.mainStereo.targets = this.mainMono.targets;
        this.mainExtra.targets = this.mainMono.targets;
        this.groupsMono.targets = this.mainMono.targets;
        this.groupsStereo.targets = this.mainMono.targets;

        // With "ufx" on, two 8-channel stereo groups are added. ufxSend goes into the target lists
        // right after fxSendsStereo, and the shared lists carry it to fxReturns and auxStereo as
        // well. Inputs grow from 64 to 96.
        if (environment.getPreferences().getBoolean("ufx", false)) {
            this.ufxSend.stereo = true;
            this.ufxSend.count = 8;
            this.inputs.addTargetAfter(this.fxSendsStereo, ufxSend);
            this.auxMono.addTargetAfter(this.fxSendsStereo, ufxSend);

            this.ufxReturn.stereo = true;
            this.ufxReturn.count = 8;
            this.ufxReturn.targets = this.inputs.targets;

            this.inputs.count = 96;
            this.mixDepth = 56;

            this.slotCount = 24;
        }

        // The routing is built only after all counts and targets are final, so it sees the
        // UFX-adjusted layout. It is also built before the preset is applied.
        this.routing = new RoutingSetup(this);
        this.routing.build();

        // When false, the group counts stay as set above until a caller invokes applySettings.
        if (applyDefaults) {
            this.configure();
        }
    }

    @Override
    public final Model createModel() {
        return new AvantisModel();
    }

    public void configure() {
        final MixerLayout cfg = new MixerLayout();

        cfg.auxMonoCount = 2;
        cfg.auxStereoCount = 2;
        cfg.fxSendMonoCount = 8;
        cfg.fxSendStereoCount = 1;
        cfg.groupMonoCount = 4;
        cfg.groupStereoCount = 3;
        cfg.matrixMonoCount = 2;
        cfg.matrixStereoCount = 2;
        // Mode 3 gives one mono main and one stereo main in applySettings, and sets
        // mainMonoRouted.
        cfg.mainMode = 3;
        cfg.paflCount = 1;

        this.applySettings(cfg);
    }

    @Override
    public int getChannelLimit() {
        return 96;
    }

    @Override
    public int getMixDepth() {
        return this.mixDepth;
    }

    @Override
    public int getBufferSize() {
        return 56;
    }

    @Override
    public MainMixMode[] getModes() {
        return new MainMixMode[]{
            new MainMixMode("None", 0, 0),
            new MainMixMode("LR", 1, 2),
            new MainMixMode("LR+MSum", 2, 4),
            new MainMixMode("LR+M", 3, 4),
            new MainMixMode("LCR", 4, 4),
            new MainMixMode("LCR+", 6, 4)
        };
    }

    @Override
    public int getRowCount() {
        return 2;
    }

    @Override
    public final int getInputCount() {
        // With the 16 DCAs set in the constructor this gives 24.
        return this.dcas.count + 8;
    }

    @Override
    public final int getOutputCount() {
        return 16;
    }

    @Override
    public final int getBusCount() {
        return 6;
    }

    @Override
    public final int getTotalChannels() {
        return super.getTotalChannels() + this.ufxReturn.count + this.ufxSend.count;
    }

    @Override
    public final void addSendSegments(final List<ChannelGroup> lo) {
        super.addSendSegments(lo);
        this.appendGroup(this.ufxReturn, lo);
    }

    @Override
    public final void addReturnSegments(final List<ChannelGroup> lo) {
        super.addReturnSegments(lo);
        this.appendGroup(this.ufxSend, lo);
    }

    @Override
    public String getDeviceName() {
        return "avantis";
    }

    /**
     * Copies the bus counts, then derives the mains from mainMode, e.g. mode 6 gives 2 mono, 1
     * stereo and 1 extra.
     */
    public final void applySettings(final MixerLayout cfg) {
        this.fxSendsMono.count = cfg.fxSendMonoCount;
        this.fxSendsStereo.count = cfg.fxSendStereoCount;
        this.auxMono.count = cfg.auxMonoCount;
        this.auxStereo.count = cfg.auxStereoCount;
        this.groupsMono.count = cfg.groupMonoCount;
        this.groupsStereo.count = cfg.groupStereoCount;
        this.matrixMono.count = cfg.matrixMonoCount;
        this.matrixStereo.count = cfg.matrixStereoCount;

        // The mains are zeroed first so that counts from an earlier mode don't carry over. Mode 0
        // therefore leaves no mains at all.
        this.mainMono.count = 0;
        this.mainStereo.count = 0;
        this.mainExtra.count = 0;

        this.mainMode = cfg.mainMode;

        if (this.mainMode == 1) {
            this.mainStereo.count = 1;
        }

        if (this.mainMode == 5 || this.mainMode == 6) {
            this.mainMono.count = 2;

            this.mainStereo.count = 1;
            this.mainExtra.count = 1;
        } else
        if (this.mainMode > 1) {
            this.mainMono.count = 1;
            this.mainStereo.count = 1;

            this.mainMonoRouted = (this.mainMode == 3);
        }

        // Split mains double their counts and drop the stereo flag, e.g. one stereo main becomes
        // two mono channels.
        if (!cfg.stereoMains) {
            this.mainStereo.count = this.mainStereo.count << 1;
            this.mainExtra.count = this.mainExtra.count << 1;

            this.mainStereo.stereo = false;
            this.mainExtra.stereo = false;
        }

        // mainMono is removed from the send targets of inputs and aux, then added back only when
        // routed. The shared lists carry the change to fxReturns and auxStereo.
        this.inputs.removeTarget(this.mainMono);
        this.auxMono.removeTarget(this.mainMono);

        if (this.mainMonoRouted) {
            this.inputs.addTarget(this.mainMono);
            this.auxMono.addTarget(this.mainMono);
        }

        // A paflCount of zero or less still yields one PAFL channel.
        this.pafl.count = Math.max(1, cfg.paflCount);

        refreshLayout();
    }
}
