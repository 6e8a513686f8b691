package blob.state;

/** On/off settings of the program, by their number (0: the effects rack shows its slots as active). */
public final class FlagStore {
    private long flags;

    public synchronized boolean isSet(int flag) {
        return (flags & (1L << flag)) != 0;
    }

    public synchronized void setFlag(int flag, boolean on) {
        flags = on ? flags | (1L << flag) : flags & ~(1L << flag);
    }
}
