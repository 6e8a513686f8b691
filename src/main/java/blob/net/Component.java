package blob.net;

/** A part of a session that runs while the session does: a socket and its receiving thread. */
public interface Component {
    void start();

    void stop();
}
