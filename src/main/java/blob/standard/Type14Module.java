package blob.standard;

import blob.channel.AbstractChannel;
import blob.modules.ModuleBase;

/** The processing model 14 of a channel. */
public final class Type14Module extends ModuleBase<AbstractChannel<?>> {
    public Type14Module(AbstractChannel<?> host) {
        super(host);
    }

    @Override
    public String getName() {
        return "Model 14";
    }

    @Override
    public String getCategory() {
        return "Misc";
    }
}
