package blob.standard;

import blob.channel.AbstractChannel;
import blob.modules.ModuleBase;

/** The processing model 8 of a channel. */
public final class Type8Module extends ModuleBase<AbstractChannel<?>> {
    public Type8Module(AbstractChannel<?> host) {
        super(host);
    }

    @Override
    public String getName() {
        return "Model 8";
    }

    @Override
    public String getCategory() {
        return "Misc";
    }
}
