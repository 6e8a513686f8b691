package blob.effects;

import blob.app.Context;
import blob.host.AppContext;
import blob.preset.ParamContext;

public final class OutputSection extends IoSection {

    public OutputSection(Context context, AppContext<?> host) {
        super(context, "Out", host);
    }

    public final void applyParams(ParamContext item) {
        setChannelLevel(0, item.outputA);
        setChannelLevel(1, item.outputB);

        boolean audioEnabled = channels[0].isActive() || channels[1].isActive();

        setActive(audioEnabled);
    }
}
