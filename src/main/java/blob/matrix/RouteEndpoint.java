package blob.matrix;

import blob.property.Property;

/** A point of the routing whose source is picked by a group (a source type) and an index (1-based; 0 for none) in it. */
public interface RouteEndpoint {
    Property<Integer> getIndexProperty();

    Property<Integer> getGroupProperty();
}
