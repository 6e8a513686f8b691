package blob.standard;

import blob.channel.AbstractChannel;
import blob.modules.ModuleBase;

/** The processing model 4 of a channel. */
public final class Type4Module extends ModuleBase<AbstractChannel<?>> {
    public Type4Module(AbstractChannel<?> host) {
        super(host);
    }

    @Override
    public String getName() {
        return "Model 4";
    }

    @Override
    public String getCategory() {
        return "Misc";
    }
}
