/*
 * Builds a two-band de-esser module on top of a host channel. Each band reads three consecutive
 * parameter cells of the host and one host port, and both bands sit in a parameter group named
 * "ch". A "Link" switch on host cell 6 is bound under the LINKED key. The band fields stay null
 * until setup runs.
 */
package blob.deesser;

import blob.channel.AbstractChannel;
import blob.di.Signal;
import blob.ids.ConsoleIds;
import blob.rack.Keys;
import blob.modules.ModuleBase;
import blob.property.Property;
import blob.ranges.Range;
import blob.tables.ParamGroup;
import blob.tables.ParamTable;

public class DeEsser extends ModuleBase<AbstractChannel<?>> {
	/** The low band. */
	public DeEsserBand lowBand;

	/** The high band. */
	public DeEsserBand highBand;

	/**
	 * Constructs a new {@link DeEsser} instance.
	 *
	 * @param host the host
	 */
	public DeEsser(final AbstractChannel<?> host) {
		super(host);
	}

	@Override
	public void setup() {
		final ParamTable c;
		(c = new ParamGroup()).info().name = "ch";
		this.lowBand = new DeEsserBand(this.host, 0, 0);
		c.add(this.lowBand, false);
		// The high band uses cells 3 to 5 and port 2, so it never overlaps the low band's cells 0
		// to 2 and port 0. That leaves cell 6 free for the link switch.
		this.highBand = new DeEsserBand(this.host, 3, 2);
		c.add(this.highBand, false);
		this.addTable(c, false);
		final Property<Boolean> link = this.host.params[6].switchParam("Link");
		this.bind(Keys.LINKED, link);
	}

	@Override
	public final String getName() {
		return "De-Esser";
	}

	@Override
	public final String getCategory() {
		return "Dynamics";
	}

	public static final class DeEsserBand extends ParamTable {
		public Signal parameter;

		public DeEsserBand(final AbstractChannel<?> channel, final int paramOffset, final int portIndex) {
			this.parameter = channel.getPort(portIndex);
			// The reduction value runs from 1 to 40 in steps of 0.1.
			this.put("reduc",
					channel.params[paramOffset].floatParam("Reduction", 1.0F, 40.0F, 0.1F, false, "", 1, 0.0F));
			// The frequency range comes from BandRange, which spans 3000 to 8000.
			final Property frequency = channel.params[paramOffset + 1].rangeParam(new BandRange());
			this.put(ConsoleIds.FREQUENCY, frequency);
			this.put("resp",
					channel.params[paramOffset + 2].choiceParam("Response"));
		}
	}

	public static final class BandRange extends Range {
		/**
		 * Constructs a new {@link BandRange} instance.
		 */
		BandRange() {
			super(3000.0F, 8000.0F);
		}
	}

}
