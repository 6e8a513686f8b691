package blob.channel;

import blob.model.Channel;
import blob.property.Property;
import blob.property.ValueListener;

/**
 * Follows a channel index property between {@link #start} and {@link #stop}, telling its listener the
 * channel of each index (named by its number, "Ch 1" for index 0); a negative or no index is no channel.
 */
public final class ChannelBinding implements ValueListener<Integer> {
    private final Property<Integer> index;
    private final ChannelListener listener;

    public ChannelBinding(Property<Integer> index, ChannelListener listener) {
        this.index = index;
        this.listener = listener;
    }

    public void start() {
        index.addListener(this);
        dataChanged(index.get(), null);
    }

    public void stop() {
        index.removeListener(this);
    }

    @Override
    public void dataChanged(Integer value, Object source) {
        listener.onChannel(value == null || value < 0 ? null : new Channel(value, "Ch " + (value + 1)));
    }
}
