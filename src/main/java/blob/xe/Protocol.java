package blob.xe;

/** How a driver reads a console's data packets: begun when the client starts, reset when it stops. */
public interface Protocol {
    void begin();

    void reset();

    /** A value's status, for the parameter and its indices. */
    void onStatus(int param, int... index);

    /** A value's update, for the parameter and its indices. */
    void onUpdate(int param, int... index);
}
