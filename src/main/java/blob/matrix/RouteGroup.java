package blob.matrix;

import blob.routing.Group;

/** A group of a routing tree: a source type's sources or an output type's outputs, with the label prefix of its routes. */
public class RouteGroup<T> extends Group<T> {
    /** The prefix of its routes' labels (the group's short label). */
    public final String prefix;

    public RouteGroup(String name, int id) {
        this(name, id, name);
    }

    public RouteGroup(String name, int id, String prefix) {
        super(name, id, prefix);
        this.prefix = prefix;
    }
}
