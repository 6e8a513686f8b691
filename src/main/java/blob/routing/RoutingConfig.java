package blob.routing;

import blob.blocks.Block;
import blob.config.RoutingSettings;
import blob.groups.ChannelGroup;
import blob.model.Model;

/**
 * The channel layout of a console of the GLD kind: its blocks of channels with their counts and
 * children, its main mix mode and its routing. {@link #refresh} places the blocks one after another
 * among the console's channels: the inputs first, then the mixes, mains, PAFL and the groups.
 */
public abstract class RoutingConfig {
    public final Block inputs = new Block("Input", "Ip", 1, ChannelGroup.INPUT);
    public final Block stereoInputs = new Block("St Input", "StIp", 2, ChannelGroup.INPUT, true);
    public final Block fxReturns = new Block("FX Ret", "FXR", 3, ChannelGroup.RETURN, true);
    public final Block wp = new Block("Aux", "Aux", 4, ChannelGroup.BUS);
    public final Block mp = new Block("St Aux", "StAux", 5, ChannelGroup.BUS, true);
    public final Block pg = new Block("Group", "Grp", 6, ChannelGroup.BUS);
    public final Block lp = new Block("St Group", "StGrp", 7, ChannelGroup.BUS, true);
    public final Block fxSendsMono = new Block("FX Send", "FX", 8, ChannelGroup.SEND);
    public final Block fxSendsStereo = new Block("St FX Send", "StFX", 9, ChannelGroup.SEND, true);
    public final Block matrixMono = new Block("Matrix", "Mtx", 10, ChannelGroup.BUS);
    public final Block matrixStereo = new Block("St Matrix", "StMtx", 11, ChannelGroup.BUS, true);
    public final Block eq = new Block("Main LR", "LR", 12, ChannelGroup.MAIN, true);
    public final Block hg = new Block("Main M", "M", 13, ChannelGroup.MAIN);
    /** The console's DCA / mute groups. */
    public final Block groups = new Block("DCA", "DCA", 14, ChannelGroup.DCA);
    /** The PAFL bus; a console's config may put its own in place. */
    public Block paflBlock = new Block("PAFL", "PAFL", -1, ChannelGroup.PAFL, true);
    public RoutingTable routing;
    /** The main mix mode, as {@link RoutingSettings#eqMode}. */
    public int eqMode;
    /** Whether the mono main is a mix the inputs send to (LR+M) rather than a sum. */
    public boolean eqShared;

    /** The data of the console's scenes. */
    public abstract Model createModel();

    /** The key the family's settings are stored under. */
    public abstract String getKey();

    public abstract int inputCount();

    public abstract int mixCount();

    public abstract int mainCount();

    public abstract int outputCount();

    /** The mix configurations the console offers to pick. */
    public abstract Preset[] presets();

    public abstract int groupCount();

    public abstract int matrixCount();

    public abstract int layerCount();

    /** The blocks in their order among the console's channels. */
    public Block[] blocks() {
        return new Block[] {inputs, stereoInputs, fxReturns, wp, mp, pg, lp, fxSendsMono, fxSendsStereo, matrixMono, matrixStereo, eq, hg, paflBlock, groups};
    }

    /** Places the blocks one after another after their counts changed, and lists the routing anew. */
    public void refresh() {
        int offset = 0;
        for (Block block : blocks()) {
            block.offset = offset;
            offset += block.count;
        }
        if (routing != null)
            routing.initialize();
    }

    /** A mix configuration by name. */
    public static final class Preset {
        public final String name;
        public final RoutingSettings settings;

        public Preset(String name, RoutingSettings settings) {
            this.name = name;
            this.settings = settings;
        }
    }
}
