package blob.control;

/** A control's value source that its listeners subscribe to. */
public interface ValueEmitter {
    void addListener(ValueListener listener);

    void removeListener(ValueListener listener);
}
