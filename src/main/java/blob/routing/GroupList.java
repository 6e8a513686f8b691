package blob.routing;

import java.util.ArrayList;

/** The groups of a routing page's sources or outputs, in their order. */
public class GroupList<T> extends ArrayList<Group<T>> {
    /** A list of the same groups, to be changed apart from this one. */
    public GroupList<T> copy() {
        GroupList<T> copy = new GroupList<>();
        copy.addAll(this);
        return copy;
    }

    /** The group with the id; null for none. */
    public Group<T> findByKey(int id) {
        for (Group<T> group : this)
            if (group.id == id) return group;
        return null;
    }
}
