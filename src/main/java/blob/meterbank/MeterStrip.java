package blob.meterbank;

import blob.di.Signal;

/** One meter of a {@link MeterBank}: its level. */
public final class MeterStrip {
    private final Signal level = new Signal();

    public Signal getLevel() {
        return level;
    }
}
