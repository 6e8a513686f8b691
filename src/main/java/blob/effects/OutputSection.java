/*
 * Drives an output meter panel titled "Out" from a ParamContext: applyParams copies output0 and
 * output1 into channels 0 and 1, then marks the panel active when either channel reports active.
 */
package blob.effects;

import blob.context.Context;
import blob.app.AppContext;
import blob.rack.ParamContext;

public final class OutputSection extends IoSection {

    public OutputSection(Context context, AppContext<?> host) {
        super(context, "Out", host);
    }

    public final void applyParams(ParamContext item) {
        setChannelLevel(0, item.output0);
        setChannelLevel(1, item.output1);

        boolean audioEnabled = channels[0].isActive() || channels[1].isActive();

        setActive(audioEnabled);
    }
}
