package blob.standard;

import blob.channel.AbstractChannel;
import blob.modules.ModuleBase;

/** The processing model 2 of a channel. */
public final class Type2Module extends ModuleBase<AbstractChannel<?>> {
    public Type2Module(AbstractChannel<?> host) {
        super(host);
    }

    @Override
    public String getName() {
        return "Model 2";
    }

    @Override
    public String getCategory() {
        return "Misc";
    }
}
