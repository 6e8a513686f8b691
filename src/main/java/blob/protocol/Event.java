package blob.protocol;

/** Something a console reports that is neither a parameter message nor a packet of the session. */
public interface Event {
}
