package blob.patching;

import java.util.ArrayList;

/** The groups of a patch page's ports, in their order. */
public class PortGroupList<T> extends ArrayList<PortGroup<T>> {
}
