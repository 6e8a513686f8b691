package blob.cl;

/** Told when a channel selector picks another channel. */
public interface ChannelEventListener {
    void onValueChanged(Object event, int value, boolean flag);

    void onReset();

    void onEnableChanged(boolean enabled);
}
