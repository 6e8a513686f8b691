package blob.model;

import blob.property.Property;
import blob.values.Descriptor;

/** A channel as its scribble strip edits it: its name, its icon and the page it links to (null where it has none). */
public final class Track {
    public final Descriptor descriptor;
    public final Property<String> label;
    public final Property<Integer> pageId;

    public Track(Descriptor descriptor, Property<String> label, Property<Integer> pageId) {
        this.descriptor = descriptor;
        this.label = label;
        this.pageId = pageId;
    }
}
