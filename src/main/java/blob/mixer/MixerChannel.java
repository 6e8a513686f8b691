/*
 * Defines a single effect channel of MixerBus. The constructor creates 37 parameter cells at the
 * layout's slot addresses and registers them and a mode control in the context's control group. It
 * then listens to the mode and sets it to 3. createModule maps a kind number to a new module and
 * falls back to a placeholder. Two nested providers compute delay and latency from the runtime
 * mode and the mode.
 */
package blob.mixer;

import blob.app.AppContext;
import blob.channel.AbstractChannel;
import blob.controls.ModeControl;
import blob.core.Unit;
import blob.deesser.DeEsser;
import blob.equalizer2.PlaceholderSlot;
import blob.equalizer2.ProcessorParam;
import blob.equalizer2.Slot;
import blob.control.ControlGroup;
import blob.layout.ChannelLayout;
import blob.modules.OffsetModule;
import blob.modules.Type13Module;
import blob.modules.Type28Module;
import blob.modules.Type29Module;
import blob.modules.Type30Module;
import blob.modules.Type35Module;
import blob.params.ParamCell;
import blob.property.Property;
import blob.property.ValueListener;
import blob.standard.Type12Module;
import blob.standard.Type14Module;
import blob.standard.Type16Module;
import blob.standard.Type2Module;
import blob.standard.Type3Module;
import blob.standard.Type4Module;
import blob.standard.Type5Module;
import blob.standard.Type7Module;
import blob.standard.Type8Module;
import blob.standard.Type9Module;

public final class MixerChannel extends AbstractChannel<AppContext<?>> {

	/**
	 * Constructs a new {@link MixerChannel} instance.
	 *
	 * @param bus the bus
	 * @param index the index
	 * @param layout the layout
	 * @param context the context
	 * @param main the global mix property
	 */
	public MixerChannel(final MixerBus bus, final int index, final ChannelLayout layout, final AppContext<?> context,
			final Property main) {
		// The index is passed twice. The 37-cell array is filled in the loop below.
		super(bus, index, index, new ParamCell[37], context);

		// This is the bus's global mix property, which MixerBus leaves null when there is no
		// global layout.
		this.mix = main;

		// One parameter cell per slot of the layout
		final ControlGroup group = context.getControls();
		for (int i = 0; i < params.length; i++) {
			// Cell i sits at the layout address of slot i and starts at 0.
			final ParamCell cell = new ParamCell(group, layout.address(layout.slot(i)), 0.0F);
			params[i] = cell;
			group.add(cell);
		}

		final ModeControl modeControl = new ModeControl(group, layout.address(layout.modeSlot()));
		group.add(modeControl);
		this.mode = modeControl.selection;
		// The listener is added before the value is set to 3, so any notification from that set
		// reaches this channel.
		this.mode.addListener((ValueListener) this);
		this.mode.set(Integer.valueOf(3), null);
	}

	@Override
	public final boolean isDynamic() {
		return false;
	}

	@Override
	public final Slot<?> createModule(final int kind) {
		// Any kind not listed here, such as 0, 1 or 6, gets a PlaceholderSlot. Kind 21 builds the
		// de-esser.
		switch (kind) {
			case 2:
				return new Type2Module(this);
			case 3:
				return new Type3Module(this);
			case 4:
				return new Type4Module(this);
			case 5:
				return new Type5Module(this);
			case 7:
				return new Type7Module(this);
			case 8:
				return new Type8Module(this);
			case 9:
				return new Type9Module(this);
			case 13:
				return new Type13Module(this);
			case 14:
				return new Type14Module(this);
			case 12:
				return new Type12Module(this);
			case 16:
				return new Type16Module(this);
			case 21:
				return new DeEsser(this);
			// Kinds 30 and 29 each get their own new ThresholdOffsetProvider, while kind 28 gets a
			// FixedOffsetProvider.
			case 30:
				return new Type30Module(this, new ThresholdOffsetProvider());
			case 29:
				return new Type29Module(this, new ThresholdOffsetProvider());
			case 28:
				return new Type28Module(this, new FixedOffsetProvider());
			case 35:
				return new Type35Module<>(this);
			default:
				return new PlaceholderSlot(this);
		}
	}

	@Override
	public final ProcessorParam[] getModels() {
		// No processor models are offered, so callers get an empty array.
		return new ProcessorParam[] { };
	}

	public static final class FixedOffsetProvider implements OffsetModule.OffsetProvider {

		@Override
		public final int delayFor(final int runtimeMode, final int mode) {
			// Delay ignores the mode: runtime mode 2 gives a delay of 6, and latency is always 0.
			return runtimeMode + 4;
		}

		@Override
		public final int latencyFor(final int runtimeMode, final int mode) {
			return 0;
		}

		@Override
		public final Unit createHistory() {
			return null;
		}

		@Override
		public final Unit createFinalState() {
			return null;
		}

	}

	public static final class ThresholdOffsetProvider implements OffsetModule.OffsetProvider {

		@Override
		public final int latencyFor(final int runtimeMode, final int mode) {
			// Only mode 3 combined with runtime mode 2 maps to 3. For example, mode 3 gives
			// latency 3 and delay 7, while mode 1 with runtime 2 gives latency 2 and delay 6.
			return (mode == 3 && runtimeMode == 2) ? 3 : runtimeMode;
		}

		@Override
		public final int delayFor(final int runtimeMode, final int mode) {
			return 4 + latencyFor(runtimeMode, mode);
		}

		@Override
		public final Unit createHistory() {
			// Only this provider supplies a history unit. Both providers return null for the final
			// state.
			return new OffsetModule.HistoryUnit();
		}

		@Override
		public final Unit createFinalState() {
			return null;
		}

	}

}
