/*
 * Sets up the routing config keyed "gld". The constructor creates the PAFL block, builds the
 * parent/child links between blocks and hands shared values from one block to another. It then
 * installs ChainRouting and applies default counts. applySettings later overwrites those counts
 * from RoutingSettings and rebuilds the parent links of eq from the eq mode. Every size query
 * returns a fixed number except groupCount, which follows groups.count.
 */
package blob.gldrouting;

import blob.blocks.Block;
import blob.config.RoutingSettings;
import blob.gldmodel.GldModel;
import blob.model.Model;
import blob.routing.RoutingConfig;

public final class PaflConfigBlock extends RoutingConfig {

	/**
	 * Constructs a new {@link PaflConfigBlock} instance.
	 */
	public PaflConfigBlock() {
		this.paflBlock = new Block("PAFL", "PAFL", -1, 4, true);
		this.paflBlock.count = 1;
		// Stereo inputs are a linked child of inputs; 44 mono plus 2 stereo inputs gives 46 here,
		// while inputCount reports 48.
		this.stereoInputs.parent = this.inputs;
		this.stereoInputs.linked = true;
		this.inputs.count = 44;
		this.stereoInputs.count = 2;
		this.groups.count = 16;
		this.inputs.addChild(this.wp);
		this.inputs.addChild(this.mp);
		this.inputs.addChild(this.pg);
		this.inputs.addChild(this.lp);

		this.inputs.addChild(this.fxSendsMono);
		this.inputs.addChild(this.fxSendsStereo);

		this.inputs.addChild(this.eq);
		// Stereo inputs and fx returns take the shared value of inputs. Likewise lp takes pg's,
		// and hg, wp and mp take eq's.
		this.stereoInputs.shared = this.inputs.shared;
		this.fxReturns.shared = this.inputs.shared;
		this.pg.addChild(this.wp);
		this.pg.addChild(this.mp);
		this.pg.addChild(this.matrixMono);
		this.pg.addChild(this.matrixStereo);
		this.pg.addChild(this.eq);
		this.lp.shared = this.pg.shared;
		this.eq.width = 2;
		this.eq.addChild(this.matrixMono);
		this.eq.addChild(this.matrixStereo);
		this.hg.shared = this.eq.shared;
		this.wp.shared = this.eq.shared;
		this.mp.shared = this.eq.shared;
		// Routing is created and initialized only after every block link and shared value is set,
		// and before wireDefaults fills in the counts.
		this.routing = new ChainRouting(this);
		this.routing.initialize();
		wireDefaults();
	}

	@Override
	public final Model createModel() {
		return new GldModel();
	}

	@Override
	public final String getKey() {
		return "gld";
	}

	private void wireDefaults() {
		// By default fxReturns is 8, which equals fxSendsMono 4 plus fxSendsStereo 4, the same
		// relation applySettings enforces.
		this.fxReturns.count = 8;
		this.pg.count = 2;
		this.lp.count = 2;
		this.fxSendsMono.count = 4;
		this.fxSendsStereo.count = 4;
		this.wp.count = 4;
		this.mp.count = 1;
		this.matrixMono.count = 2;
		this.matrixStereo.count = 1;
		// eqShared starts true, which matches the constructor having already made eq a child of
		// inputs and pg.
		this.eqShared = true;
		this.eq.count = 1;
		this.hg.count = 1;
		refresh();
	}

	@Override
	public final int inputCount() {
		return 48;
	}

	@Override
	public final int mixCount() {
		return 20;
	}

	@Override
	public final int mainCount() {
		return 1;
	}

	@Override
	public final int outputCount() {
		return 30;
	}

	@Override
	public final RoutingConfig.Preset[] presets() {
		return new RoutingConfig.Preset[] { };
	}

	@Override
	public final int groupCount() {
		// Starts at 16 from the constructor. Nothing in this class changes it afterwards.
		return this.groups.count;
	}

	@Override
	public final int matrixCount() {
		return 8;
	}

	@Override
	public final int layerCount() {
		return 3;
	}

	public final void applySettings(final RoutingSettings st) {
		this.fxSendsMono.count = st.fxSendMonoCount;
		this.fxSendsStereo.count = st.fxSendStereoCount;
		// The return count is derived from the sends: 3 mono plus 2 stereo sends gives 5 returns.
		this.fxReturns.count = this.fxSendsMono.count + this.fxSendsStereo.count;
		this.pg.count = st.pgCount;
		this.lp.count = st.lpCount;
		this.wp.count = st.wpCount;
		this.mp.count = st.mpCount;
		this.matrixMono.count = st.matrixMonoCount;
		this.matrixStereo.count = st.matrixStereoCount;
		// Both counts are reset before the mode is read. Mode 1 enables only hg. Mode 2 or higher
		// enables both eq and hg. Any other value leaves both at 0. Only mode 3 makes eq shared.
		this.eq.count = 0;
		this.hg.count = 0;
		this.eqMode = st.eqMode;
		if (this.eqMode == 1) {
			this.hg.count = 1;
		}
		if (this.eqMode > 1) {
			this.eq.count = 1;
			this.hg.count = 1;
		}
		this.eqShared = this.eqMode == 3;
		// eq is detached from inputs and pg first, so it is re-attached to them only when eqShared
		// is true.
		this.inputs.removeChild(this.eq);
		this.pg.removeChild(this.eq);
		if (this.eqShared) {
			this.inputs.addChild(this.eq);
			this.pg.addChild(this.eq);
		}
		// Refreshes only after every count and link has changed.
		refresh();
	}
}
