package blob.metering;

import blob.di.Signal;

/** A meter of a channel as the console reports it: the signal's level and the ratio reported with it (0 to 1). */
public final class MeterPoint {
    public final Signal level = new Signal();
    public final Signal ratio = new Signal();
}
