package blob.cs;

import blob.aaa.ServiceHub;
import blob.app.AppContext;
import blob.data.DataContainer;

/** Drives a mute group of the console: the mute of its DCA / mute group's strip (the model's DCAs, from 0). */
public final class MuteGroup extends EffectBase {
    public int group;

    public MuteGroup(ServiceHub services) {
        super("mutegroup", services);
    }

    @Override
    public String name() {
        return "Mute group " + (group + 1);
    }

    @Override
    public void activate() {
        AppContext<?> model = services.context();
        if (group >= 0 && group < model.layout.dcas.count && model.strips[model.layout.dcas.start + group].mute != null)
            fader.bind(model.strips[model.layout.dcas.start + group].mute);
    }

    @Override
    public void saveState(DataContainer data) {
        super.saveState(data);
        data.putInt("group", group);
    }

    @Override
    public void loadState(DataContainer data) {
        super.loadState(data);
        group = data.getInt("group", group);
    }
}
