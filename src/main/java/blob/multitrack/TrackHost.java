package blob.multitrack;

import blob.property.Property;

/** What a recorder shows of the console it belongs to. */
public interface TrackHost {
    /** 0 not connected, 2 connected. */
    Property<Integer> getConnectionState();

    Property<String> getTitle();
}
