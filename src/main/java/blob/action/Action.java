package blob.action;

/** A listener that a widget runs when it fires. */
public interface Action {
    void run();
}
