package blob.console;

import blob.groups.ChannelGroup;
import blob.mixer.MixerLayout;
import blob.model.Model;

import java.util.Arrays;
import java.util.List;

/**
 * The channel layout of an Allen &amp; Heath console of the Avantis / dLive kind: its channel groups
 * with their counts and targets, its main mix mode and its routing. {@link #refreshLayout} places the
 * groups one after another in the console's channel array: the input side first (inputs, FX returns),
 * then the mixes, mains, PAFL, DCAs and monitors.
 */
public abstract class ConsoleConfig {
    public final ChannelGroup inputs = new ChannelGroup("Input", "Ip", 1, ChannelGroup.INPUT);
    public final ChannelGroup fxReturns = new ChannelGroup("FX Ret", "FXR", 2, ChannelGroup.RETURN, true);
    public final ChannelGroup auxMono = new ChannelGroup("Aux", "Aux", 3, ChannelGroup.BUS);
    public final ChannelGroup auxStereo = new ChannelGroup("St Aux", "StAux", 4, ChannelGroup.BUS, true);
    public final ChannelGroup groupsMono = new ChannelGroup("Group", "Grp", 5, ChannelGroup.BUS);
    public final ChannelGroup groupsStereo = new ChannelGroup("St Group", "StGrp", 6, ChannelGroup.BUS, true);
    public final ChannelGroup fxSendsMono = new ChannelGroup("FX Send", "FX", 7, ChannelGroup.SEND);
    public final ChannelGroup fxSendsStereo = new ChannelGroup("St FX Send", "StFX", 8, ChannelGroup.SEND, true);
    public final ChannelGroup matrixMono = new ChannelGroup("Matrix", "Mtx", 9, ChannelGroup.BUS);
    public final ChannelGroup matrixStereo = new ChannelGroup("St Matrix", "StMtx", 10, ChannelGroup.BUS, true);
    public final ChannelGroup mainMono = new ChannelGroup("Main M", "M", 11, ChannelGroup.MAIN);
    public final ChannelGroup mainStereo = new ChannelGroup("Main LR", "LR", 12, ChannelGroup.MAIN, true);
    public final ChannelGroup mainExtra = new ChannelGroup("Main Ext", "Ext", 13, ChannelGroup.MAIN, true);
    public final ChannelGroup dcas = new ChannelGroup("DCA", "DCA", 14, ChannelGroup.DCA);
    public final ChannelGroup monitors = new ChannelGroup("Monitor", "Mon", 15, ChannelGroup.MONITOR, true);
    /** The PAFL bus; a console's config may put its own in place. */
    public ChannelGroup pafl = new ChannelGroup("PAFL", "PAFL", -1, ChannelGroup.PAFL, true);

    /** The main mix mode, one of {@link #getModes}' modes. */
    public int mainMode;
    /** Whether the mono main is a mix that the inputs send to (LR+M) rather than a sum. */
    public boolean mainMonoRouted;
    public Routing routing;

    /** The data of the console's scenes. */
    public abstract Model createModel();

    /** Sets the mixes' counts and the main mix mode. */
    public abstract void applySettings(MixerLayout cfg);

    public abstract int getChannelLimit();

    public abstract int getMixDepth();

    public abstract int getBufferSize();

    public abstract MainMixMode[] getModes();

    public abstract int getRowCount();

    public abstract int getInputCount();

    public abstract int getOutputCount();

    public abstract int getBusCount();

    /** The name of the console family, as its files are named. */
    public abstract String getDeviceName();

    /** The groups of the mixes and outputs, in their order in the channel array. */
    private List<ChannelGroup> mixes() {
        return Arrays.asList(auxMono, auxStereo, groupsMono, groupsStereo, fxSendsMono, fxSendsStereo,
                matrixMono, matrixStereo, mainStereo, mainMono, mainExtra, pafl, dcas, monitors);
    }

    /** How many channels the groups hold together. */
    public int getTotalChannels() {
        int total = inputs.count + fxReturns.count;
        for (ChannelGroup group : mixes())
            total += group.count;
        return total;
    }

    /** Adds the groups of the input side: the inputs and the FX returns. */
    public void addSendSegments(List<ChannelGroup> list) {
        appendGroup(inputs, list);
        appendGroup(fxReturns, list);
    }

    /** Adds the groups of the mix side: the mixes, mains, PAFL, DCAs and monitors. */
    public void addReturnSegments(List<ChannelGroup> list) {
        for (ChannelGroup group : mixes())
            appendGroup(group, list);
    }

    protected final void appendGroup(ChannelGroup group, List<ChannelGroup> list) {
        if (!list.contains(group))
            list.add(group);
    }

    /** All groups in their order in the channel array. */
    public final List<ChannelGroup> getGroups() {
        List<ChannelGroup> list = new java.util.ArrayList<>();
        addSendSegments(list);
        addReturnSegments(list);
        return list;
    }

    /** Places the groups one after another in the channel array, after their counts changed. */
    public void refreshLayout() {
        int start = 0;
        for (ChannelGroup group : getGroups()) {
            group.startIndex = start;
            start += group.count;
        }
    }

    /** A main mix mode: its name, its number and how many strips its mains take. */
    public static class MainMixMode {
        public final String name;
        public final int mode;
        public final int width;

        public MainMixMode(String name, int mode, int width) {
            this.name = name;
            this.mode = mode;
            this.width = width;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
