package blob.modules;

import blob.channel.AbstractChannel;

/** The processing model 30 of a channel. */
public final class Type30Module extends OffsetModule {
    public Type30Module(AbstractChannel<?> host, OffsetProvider provider) {
        super(host, provider);
    }

    @Override
    public String getName() {
        return "Model 30";
    }

    @Override
    public String getCategory() {
        return "Misc";
    }
}
