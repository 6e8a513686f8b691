package blob.dto;

import blob.data.DataContainer;

import java.util.ArrayList;
import java.util.List;

/** A scene as the web API passes it: its data, the global scope bits, and the channel remaps. */
public final class SceneData {
    public DataContainer data;
    public int globalScope;
    public List<ChannelScopeData> channelScopes = new ArrayList<>();
}
