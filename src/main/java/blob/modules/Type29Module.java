package blob.modules;

import blob.channel.AbstractChannel;

/** The processing model 29 of a channel. */
public final class Type29Module extends OffsetModule {
    public Type29Module(AbstractChannel<?> host, OffsetProvider provider) {
        super(host, provider);
    }

    @Override
    public String getName() {
        return "Model 29";
    }

    @Override
    public String getCategory() {
        return "Misc";
    }
}
