package blob.resolver;

import java.util.ArrayList;

/** The controls a resolver offers. */
public final class ControlList extends ArrayList<ControlDescriptor> {
}
