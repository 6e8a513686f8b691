package blob.model;

import blob.property.Property;
import blob.values.Descriptor;

/**
 * A channel as its scribble strip edits it: its name (the descriptor's), the label its icon shows and the
 * name popup sets (the channel's name), and its colour, which its button shows and blob.popup.PagePopup
 * changes (null where the model holds none).
 */
public final class Track {
    public final Descriptor descriptor;
    public final Property<String> label;
    /** The colour, as the number of one of the console's colours. */
    public final Property<Integer> pageId;

    public Track(Descriptor descriptor, Property<String> label, Property<Integer> pageId) {
        this.descriptor = descriptor;
        this.label = label;
        this.pageId = pageId;
    }
}
