/*
 * Lists eleven source blocks taken from the routing config, plus two target lists. Sources of kind
 * 0 route to a primary list of ten blocks. Every other source routes to the general list of eight.
 * The primary list adds both fx send blocks to the general eight, and it is null until populate
 * runs.
 */
package blob.gldrouting;

import blob.blocks.Block;
import blob.routing.RoutingConfig;
import blob.routing.RoutingTable;

import java.util.ArrayList;
import java.util.List;

public final class ChainRouting extends RoutingTable {
	/** Targets for blocks of kind 0. */
	private List<Block> primaryTargets;

	/**
	 * Constructs a new {@link ChainRouting} instance.
	 *
	 * @param config the config
	 */
	public ChainRouting(final RoutingConfig config) {
		super(config);
	}

	@Override
	public final List<Block> targetsFor(final Block source) {
		// A kind-0 source receives the list that also holds fxSendsMono and fxSendsStereo. Any
		// other kind receives the inherited targets list.
		if (source.kind == 0) {
			return this.primaryTargets;
		} else {
			return targets;
		}
	}

	@Override
	public final void populate() {
		// Five blocks appear only as sources and never as targets of either list: inputs,
		// stereoInputs and fxReturns (here RG, SG and st4), along with CE and DE for the general
		// list.
		final Block RG = config.inputs;
		sources.add(RG);
		final Block SG = config.stereoInputs;
		sources.add(SG);
		final Block PG = config.pg;
		sources.add(PG);
		final Block LP = config.lp;
		sources.add(LP);
		final Block WP = config.wp;
		sources.add(WP);
		final Block MP = config.mp;
		sources.add(MP);
		final Block PO = config.matrixMono;
		sources.add(PO);
		final Block LO = config.matrixStereo;
		sources.add(LO);
		final Block EQ = config.eq;
		sources.add(EQ);
		final Block HG = config.hg;
		sources.add(HG);
		final Block st4 = config.fxReturns;
		sources.add(st4);

		targets.add(PG);
		targets.add(LP);
		targets.add(WP);
		targets.add(MP);
		targets.add(HG);
		targets.add(EQ);
		targets.add(PO);
		targets.add(LO);

		// A fresh list is created on each call, so calling populate again replaces the primary
		// list instead of adding to it.
		primaryTargets = new ArrayList<Block>();
		this.primaryTargets.add(PG);
		this.primaryTargets.add(LP);
		final Block CE = config.fxSendsMono;
		this.primaryTargets.add(CE);
		this.primaryTargets.add(WP);
		final Block DE = config.fxSendsStereo;
		this.primaryTargets.add(DE);
		this.primaryTargets.add(MP);
		this.primaryTargets.add(EQ);
		this.primaryTargets.add(HG);
		this.primaryTargets.add(PO);
		this.primaryTargets.add(LO);
	}

}
