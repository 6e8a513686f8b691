package blob.effects;

import blob.app.Context;
import blob.host.AppContext;
import blob.preset.ParamContext;

public final class InputSection extends IoSection {

    public InputSection(Context context, AppContext<?> host) {
        super(context, "In", host);
    }

    public final void applyParams(ParamContext item) {
        setChannelLevel(0, item.inputA);
        setChannelLevel(1, item.inputB);

        boolean audioEnabled = channels[0].isActive() || channels[1].isActive();

        setActive(audioEnabled);
    }
}
