package blob.config;

import blob.layout.ChannelLayout;

/** The buses of a console whose model keeps them in blocks: where its mix buses are and how many. */
public final class MixerConfig {
    public final ChannelLayout.Block mixBuses;

    public MixerConfig(ChannelLayout.Block mixBuses) {
        this.mixBuses = mixBuses;
    }
}
