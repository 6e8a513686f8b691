package blob.routing;

import blob.app.AppContext;
import blob.data.FormatException;
import blob.presets.Recall;
import blob.presets.RecallException;
import blob.sources.OutputGroup;

/** An output's routing as a preset keeps it: the values its output sets are read through. */
public final class OutputRoutingRecall extends Recall {
    public OutputRoutingRecall(AppContext<?> app) {
        super(app);
    }

    private OutputGroup find(int output) {
        for (OutputGroup group : app.outputGroups)
            if (group.slot == output)
                return group;
        return null;
    }

    public void capture(int output) {
        OutputGroup group = find(output);
        if (group == null) return;
        for (int i = 0; i < group.list.size(); i++) {
            put(data, "primary" + i, group.list.get(i).primary);
            put(data, "secondary" + i, group.list.get(i).secondary);
        }
    }

    /** Sets the output's routing back; fails where the console has no such output. */
    public void apply(int output) throws FormatException, RecallException {
        OutputGroup group = find(output);
        if (group == null)
            throw new RecallException("No output " + (output + 1) + " on this console");
        for (int i = 0; i < group.list.size(); i++) {
            take(data, "primary" + i, group.list.get(i).primary);
            take(data, "secondary" + i, group.list.get(i).secondary);
        }
    }
}
