package blob.standard;

import blob.channel.AbstractChannel;
import blob.modules.ModuleBase;

/** The processing model 9 of a channel. */
public final class Type9Module extends ModuleBase<AbstractChannel<?>> {
    public Type9Module(AbstractChannel<?> host) {
        super(host);
    }

    @Override
    public String getName() {
        return "Model 9";
    }

    @Override
    public String getCategory() {
        return "Misc";
    }
}
