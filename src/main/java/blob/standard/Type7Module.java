package blob.standard;

import blob.channel.AbstractChannel;
import blob.modules.ModuleBase;

/** The processing model 7 of a channel. */
public final class Type7Module extends ModuleBase<AbstractChannel<?>> {
    public Type7Module(AbstractChannel<?> host) {
        super(host);
    }

    @Override
    public String getName() {
        return "Model 7";
    }

    @Override
    public String getCategory() {
        return "Misc";
    }
}
