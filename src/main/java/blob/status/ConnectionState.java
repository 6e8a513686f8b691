package blob.status;

/** The state of the connection to the console. */
public enum ConnectionState {
    DISCONNECTED, CONNECTED
}
