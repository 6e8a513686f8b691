package blob.groups;

/** A run of a console's channels: where it starts in the console's channel array and how many it holds. */
public abstract class ChannelCollection {
    /** The index of the first channel in the console's channel array, as the config's layout places it. */
    public int startIndex;
    /** How many channels the run holds. */
    public int count;
}
