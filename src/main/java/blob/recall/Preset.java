package blob.recall;

import blob.app.AppContext;
import blob.channel.Channel;
import blob.data.DataContainer;
import blob.presets.Recall;
import blob.serial.Node;
import blob.view.View;

import java.util.List;

/** A data set of a console's values that is captured and recalled as a whole (a scene); its data is a {@link Node} tree, saved as a preset's data. */
public abstract class Preset extends Recall {
    protected final AppContext<?> context;
    protected Node sceneData;
    /** The parts captured (bits of {@link RecallItem}). */
    protected int types = -1;

    protected Preset(AppContext<?> context, Node data) {
        super(context);
        this.context = context;
        this.sceneData = data;
    }

    public final Node getData() {
        return sceneData;
    }

    /** The captured data with the entry's meta data, as it is saved (the parts captured are its scope flags). */
    @Override
    public DataContainer toData() {
        data = sceneData == null ? new DataContainer() : sceneData.toData();
        flags = types;
        return super.toData();
    }

    /** Takes saved data (see {@link #toData()}) to recall it. */
    @Override
    public void read(DataContainer saved) {
        super.read(saved);
        sceneData = Node.of(data);
        types = flags;
    }

    public abstract List<RecallItem> items();

    public abstract String describe();

    public abstract View createView();

    /** Stops a recall under way. */
    public abstract void cancel();

    /** The data holds a value the channel cannot take. */
    public abstract void unsupported(Channel channel, int value);
}
