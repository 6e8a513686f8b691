package blob.standard;

import blob.channel.AbstractChannel;
import blob.modules.ModuleBase;

/** The processing model 5 of a channel. */
public final class Type5Module extends ModuleBase<AbstractChannel<?>> {
    public Type5Module(AbstractChannel<?> host) {
        super(host);
    }

    @Override
    public String getName() {
        return "Model 5";
    }

    @Override
    public String getCategory() {
        return "Misc";
    }
}
