package blob.routing;

import java.util.ArrayList;

/** The groups of a routing page's sources or outputs, in their order. */
public class GroupList<T> extends ArrayList<Group<T>> {
}
