package blob.standard;

import blob.channel.AbstractChannel;
import blob.modules.ModuleBase;

/** The processing model 16 of a channel. */
public final class Type16Module extends ModuleBase<AbstractChannel<?>> {
    public Type16Module(AbstractChannel<?> host) {
        super(host);
    }

    @Override
    public String getName() {
        return "Model 16";
    }

    @Override
    public String getCategory() {
        return "Misc";
    }
}
