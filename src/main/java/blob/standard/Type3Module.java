package blob.standard;

import blob.channel.AbstractChannel;
import blob.modules.ModuleBase;

/** The processing model 3 of a channel. */
public final class Type3Module extends ModuleBase<AbstractChannel<?>> {
    public Type3Module(AbstractChannel<?> host) {
        super(host);
    }

    @Override
    public String getName() {
        return "Model 3";
    }

    @Override
    public String getCategory() {
        return "Misc";
    }
}
