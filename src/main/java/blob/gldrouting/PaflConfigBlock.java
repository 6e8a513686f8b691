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
		this.sg.parent = this.rg;
		this.sg.linked = true;
		this.rg.count = 44;
		this.sg.count = 2;
		this.groups.count = 16;
		this.rg.addChild(this.wp);
		this.rg.addChild(this.mp);
		this.rg.addChild(this.pg);
		this.rg.addChild(this.lp);

		this.rg.addChild(this.ce);
		this.rg.addChild(this.de);

		this.rg.addChild(this.eq);
		this.sg.shared = this.rg.shared;
		this.st4.shared = this.rg.shared;
		this.pg.addChild(this.wp);
		this.pg.addChild(this.mp);
		this.pg.addChild(this.po);
		this.pg.addChild(this.lo);
		this.pg.addChild(this.eq);
		this.lp.shared = this.pg.shared;
		this.eq.width = 2;
		this.eq.addChild(this.po);
		this.eq.addChild(this.lo);
		this.hg.shared = this.eq.shared;
		this.wp.shared = this.eq.shared;
		this.mp.shared = this.eq.shared;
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
		this.st4.count = 8;
		this.pg.count = 2;
		this.lp.count = 2;
		this.ce.count = 4;
		this.de.count = 4;
		this.wp.count = 4;
		this.mp.count = 1;
		this.po.count = 2;
		this.lo.count = 1;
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
		this.ce.count = st.ceCount;
		this.de.count = st.deCount;
		this.st4.count = this.ce.count + this.de.count;
		this.pg.count = st.pgCount;
		this.lp.count = st.lpCount;
		this.wp.count = st.wpCount;
		this.mp.count = st.mpCount;
		this.po.count = st.poCount;
		this.lo.count = st.loCount;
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
		this.rg.removeChild(this.eq);
		this.pg.removeChild(this.eq);
		if (this.eqShared) {
			this.rg.addChild(this.eq);
			this.pg.addChild(this.eq);
		}
		refresh();
	}
}
