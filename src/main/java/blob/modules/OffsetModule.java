package blob.modules;

import blob.channel.AbstractChannel;
import blob.core.Unit;
import blob.params.ParamCell;

/** A module whose processing is delayed by an offset that depends on the channel's mode. */
public abstract class OffsetModule extends ModuleBase<AbstractChannel<?>> {
    protected final OffsetProvider provider;

    protected OffsetModule(AbstractChannel<?> host, OffsetProvider provider) {
        super(host);
        this.provider = provider;
    }

    /**
     * Shows the rack's values from the provider's offset on: the module's value i is the cell
     * {@code provider.delayFor(i, type)}, for the channel's type (its mode), up to the last cell.
     */
    @Override
    public void setup() {
        int type = host.mode.get();
        ParamCell[] cells = host.params;
        for (int i = 0; provider.delayFor(i, type) < cells.length; i++)
            showCell(i, cells[provider.delayFor(i, type)]);
    }

    /** The delay and latency of a module for the run-time mode and the mode, and the state it keeps. */
    public interface OffsetProvider {
        int delayFor(int runtimeMode, int mode);

        int latencyFor(int runtimeMode, int mode);

        Unit createHistory();

        Unit createFinalState();
    }

    /** The values a module processed before. */
    public static final class HistoryUnit extends Unit {
    }
}
