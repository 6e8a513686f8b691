package blob.xq;

import java.util.ArrayList;

/** A table of a scene section's values, which its entries point at by row. */
public final class Curve extends ArrayList<Object> {
    /** The value at that row. */
    public Object valueAt(int row) {
        return get(row);
    }
}
