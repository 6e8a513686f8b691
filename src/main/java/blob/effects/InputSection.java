/*
 * Drives an input meter panel titled "In" from a ParamContext: applyParams copies input0 and
 * input1 into channels 0 and 1, then marks the panel active when either channel reports active.
 */
package blob.effects;

import blob.context.Context;
import blob.app.AppContext;
import blob.rack.ParamContext;

public final class InputSection extends IoSection {

    public InputSection(Context context, AppContext<?> host) {
        super(context, "In", host);
    }

    public final void applyParams(ParamContext item) {
        setChannelLevel(0, item.input0);
        setChannelLevel(1, item.input1);

        boolean audioEnabled = channels[0].isActive() || channels[1].isActive();

        setActive(audioEnabled);
    }
}
