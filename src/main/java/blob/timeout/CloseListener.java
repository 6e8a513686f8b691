package blob.timeout;

public interface CloseListener {
    void timeout();
}
