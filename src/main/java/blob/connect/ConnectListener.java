package blob.connect;

/** Told to connect to the console at the given address. */
public interface ConnectListener {
    void onConnect(ConnectArgs args);
}
