package blob.xq;

import blob.property.Property;

/** A channel of a console's current scene: its label. */
public final class Channel {
    public final Property<String> label = new Property<>("");
}
