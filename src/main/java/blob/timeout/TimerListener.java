package blob.timeout;

public interface TimerListener {
    void timeout();
}
