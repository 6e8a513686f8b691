package blob.dto;

/** Which channel's preset to make, and the scope bits it keeps. */
public final class ChannelPresetRequest {
    public ChannelData src;
    public int scope;
}
