package blob.preset2;

import blob.kl.Kinds;
import blob.mixer.ChannelContext;
import blob.param.ParamNode;
import blob.signal.WindowedSignal;

import java.util.ArrayList;
import java.util.List;

/** The upper halves of a preset section's two values, and the value it is bound to. */
public final class SectionHelper {
    public final ChannelContext context;
    public final PresetSection section;
    public WindowedSignal firstHigh, secondHigh;
    public ParamNode node;
    /** The entries of the section, as the console last reported them. */
    public final List<Item> slots = new ArrayList<>();

    public SectionHelper(ChannelContext context, PresetSection section) {
        this.context = context;
        this.section = section;
    }

    public void bind(ParamNode node) {
        this.node = node;
    }

    /** An entry of the section: its id, its kind and the value it points at (null: none). */
    public static final class Item {
        public int id;
        public Kinds kind;
        public Object value;
    }
}
