package blob.modules;

import blob.channel.AbstractChannel;
import blob.core.Unit;

/** A module whose processing is delayed by an offset that depends on the channel's mode. */
public abstract class OffsetModule extends ModuleBase<AbstractChannel<?>> {
    protected final OffsetProvider provider;

    protected OffsetModule(AbstractChannel<?> host, OffsetProvider provider) {
        super(host);
        this.provider = provider;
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
