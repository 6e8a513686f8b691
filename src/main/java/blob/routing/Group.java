package blob.routing;

import java.util.ArrayList;
import java.util.List;

/** A named group of a routing page's sources or outputs, with its id and short label. */
public class Group<T> {
    public final String name;
    public final int id;
    public final String label;
    public final List<T> items = new ArrayList<>();
    /** Whether a paired destination shows all its items as taken (blob.act.TrackRowView). */
    public boolean showAll;

    public Group(String name, int id) {
        this(name, id, name);
    }

    public Group(String name, int id, String label) {
        this.name = name;
        this.id = id;
        this.label = label;
    }

    /** The item at the index; null past the end. */
    public T itemAt(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
