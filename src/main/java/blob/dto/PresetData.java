package blob.dto;

import blob.data.DataContainer;

/** A channel preset as the web API passes it: its data, scope bits and channel. */
public final class PresetData {
    public DataContainer data;
    public int scope;
    public ChannelData channel;
}
