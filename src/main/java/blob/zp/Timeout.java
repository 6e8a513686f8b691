package blob.zp;

/** Something that times out, such as a session whose heartbeat stopped. */
public interface Timeout {
}
