package blob.signal;

import blob.property.Property;

/** A destination of the routing matrix: the value holding its source's id, and the one holding its source's group (null where there is none). */
public interface RoutingTarget {
    Property<Integer> groupProperty();

    Property<Integer> channelProperty();
}
