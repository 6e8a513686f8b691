package blob.source;

import blob.link.SourceLink;
import blob.property.Property;

/** A strip's source that picks one of several links (a main and an alternative input) by its selection. */
public final class MultiSource {
    /** The links, the main one first. */
    public final SourceLink[] links;
    private final Property<Integer> selection;

    public MultiSource(Property<Integer> selection, SourceLink... links) {
        this.selection = selection;
        this.links = links;
    }

    /** @return the index of the link in use */
    public Property<Integer> getSelection() {
        return selection;
    }
}
