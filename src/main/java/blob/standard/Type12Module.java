package blob.standard;

import blob.channel.AbstractChannel;
import blob.modules.ModuleBase;

/** The processing model 12 of a channel. */
public final class Type12Module extends ModuleBase<AbstractChannel<?>> {
    public Type12Module(AbstractChannel<?> host) {
        super(host);
    }

    @Override
    public String getName() {
        return "Model 12";
    }

    @Override
    public String getCategory() {
        return "Misc";
    }
}
