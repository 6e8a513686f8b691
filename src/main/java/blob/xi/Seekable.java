package blob.xi;

/** A player whose position the user may set. */
public interface Seekable {
    /** Whether the position can be set now. */
    boolean isEnabled();

    /** Sets the position, in the player's time unit. */
    void setValue(int position);
}
