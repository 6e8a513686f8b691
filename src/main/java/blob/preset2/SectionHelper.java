package blob.preset2;

import blob.mixer.ChannelContext;
import blob.param.ParamNode;
import blob.signal.WindowedSignal;

/** The upper halves of a preset section's two values, and the value it is bound to. */
public final class SectionHelper {
    public final ChannelContext context;
    public final PresetSection section;
    public WindowedSignal firstHigh, secondHigh;
    public ParamNode node;

    public SectionHelper(ChannelContext context, PresetSection section) {
        this.context = context;
        this.section = section;
    }

    public void bind(ParamNode node) {
        this.node = node;
    }
}
