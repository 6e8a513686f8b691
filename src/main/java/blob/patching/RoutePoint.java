package blob.patching;

import blob.property.Property;

/** A point of the patch that a source is routed to: the value holding the source's id. */
public interface RoutePoint {
    Property<Integer> getProperty();
}
