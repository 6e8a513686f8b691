package blob.cs;

import blob.aaa.ServiceHub;
import blob.app.AppContext;
import blob.di.Signal;

/** Shows the meter of the picked channel ("source"): its level as the console reports it. */
public final class ChMeters extends EffectBase {
    /** The channel's level; null while no channel is picked. */
    public Signal level;

    public ChMeters(ServiceHub services) {
        super("chMeters", services);
    }

    @Override
    public void activate() {
        AppContext<?> model = services.context();
        level = source >= 0 && source < model.strips.length ? model.strips[source].level : null;
        refresh();
    }

    @Override
    public void deactivate() {
        level = null;
    }
}
