package blob.modules;

import blob.channel.AbstractChannel;

/** The processing model 28 of a channel. */
public final class Type28Module extends OffsetModule {
    public Type28Module(AbstractChannel<?> host, OffsetProvider provider) {
        super(host, provider);
    }

    @Override
    public String getName() {
        return "Model 28";
    }

    @Override
    public String getCategory() {
        return "Misc";
    }
}
