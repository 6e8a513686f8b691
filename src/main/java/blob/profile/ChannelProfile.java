package blob.profile;

import blob.property.Property;

/** A console's sixteen on/off entries that its scene block reports, such as its mute groups. */
public final class ChannelProfile {
    public final Entry[] entries = new Entry[16];

    public ChannelProfile() {
        for (int i = 0; i < entries.length; i++)
            entries[i] = new Entry();
    }

    /** One entry: whether it is on. */
    public static final class Entry {
        public final Property<Boolean> data = new Property<>(false);
    }
}
