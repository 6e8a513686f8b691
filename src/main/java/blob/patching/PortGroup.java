package blob.patching;

import java.util.ArrayList;
import java.util.List;

/** A named group of a patch page's ports (sources or outputs), with its id. */
public class PortGroup<T> {
    public final String name;
    public final int id;
    public final List<T> ports = new ArrayList<>();

    public PortGroup(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public T get(int index) {
        return ports.get(index);
    }
}
