package blob.relay;

/** Told the position a control is moved to, from 0 to 1. */
public interface ValueListener {
    void onValue(double input);
}
