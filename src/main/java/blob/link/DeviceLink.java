package blob.link;

/** The link to a console that values are synced over; A and B are the types of its addresses and values. */
public interface DeviceLink<A, B> {
    /** Whether the console is not connected. */
    boolean isOffline();

    /** Asks the console to report the values that readMap names. */
    void requestRead(byte[] readMap);
}
