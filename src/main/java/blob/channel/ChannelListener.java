package blob.channel;

import blob.model.Channel;

/** Told which channel a control now works on; null for none. */
public interface ChannelListener {
    void onChannel(Channel channel);
}
