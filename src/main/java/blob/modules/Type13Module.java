package blob.modules;

import blob.channel.AbstractChannel;
import blob.modules.ModuleBase;

/** The processing model 13 of a channel. */
public final class Type13Module extends ModuleBase<AbstractChannel<?>> {
    public Type13Module(AbstractChannel<?> host) {
        super(host);
    }

    @Override
    public String getName() {
        return "Model 13";
    }

    @Override
    public String getCategory() {
        return "Misc";
    }
}
