package blob.label;

import blob.context.Context;
import blob.signal.Channel;

/** A label showing a routing source's name: its console channel's name where it has one, kept up to date. */
public class ChannelLabel extends Label {
    public ChannelLabel(Context context) {
        super(context, "", 3);
    }

    public void setChannel(Channel channel) {
        if (channel.settings != null) bind(channel.settings.name);
        else setText(channel.getName());
    }
}
