package blob.sources;

import blob.routing.OutputSet;

import java.util.ArrayList;
import java.util.List;

/** The output sets of one slot, by index. */
public final class OutputGroup {
    public final int slot;
    public final List<OutputSet> list = new ArrayList<>();

    public OutputGroup(int slot) {
        this.slot = slot;
    }
}
