package blob.matrix;

import java.util.ArrayList;

/** The groups of a routing's sources or outputs, in the order their group properties index them. */
public class RouteTree<T> extends ArrayList<RouteGroup<T>> {
    /** The group with the id, or null. */
    public RouteGroup<T> findById(int id) {
        for (RouteGroup<T> group : this)
            if (group.id == id)
                return group;
        return null;
    }

    /** The tree as a routing page shows it: its groups that hold any item. */
    public RouteTree<T> view() {
        RouteTree<T> view = new RouteTree<>();
        for (RouteGroup<T> group : this)
            if (!group.items.isEmpty())
                view.add(group);
        return view;
    }
}
