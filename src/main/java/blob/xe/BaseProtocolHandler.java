package blob.xe;

/** A protocol handler that counts the frames it read since it began. */
public abstract class BaseProtocolHandler implements Protocol {
    /** Whether the handler reads packets: between begin() and reset(). */
    protected boolean active;

    @Override
    public void begin() {
        active = true;
    }

    @Override
    public void reset() {
        active = false;
    }
}
