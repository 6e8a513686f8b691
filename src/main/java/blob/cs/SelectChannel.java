package blob.cs;

import blob.aaa.ServiceHub;
import blob.data.DataContainer;
import blob.dw.Effect;
import blob.property.Property;
import blob.property.ValueListener;

/**
 * Selects a channel of the model: on while its channel is the selected one, and switched on it selects
 * it (mode 0: the channel at the offset; 1: the one that far from the selected channel).
 */
public final class SelectChannel extends EffectBase {
    /** 0 the offset itself, 1 by the offset from the selected channel. */
    public int mode;
    public int offset;
    private final ValueListener<Effect> follow = (selected, source) -> enabledProperty.set(mode == 0 && selected != null && selected.index == offset, this);

    public SelectChannel(ServiceHub services) {
        super("selectCh", services);
    }

    @Override
    public String name() {
        Effect channel = services.context().effectAt(offset);
        return mode == 0 && channel != null ? channel.toString() : "Select ch " + (offset >= 0 ? "+" : "") + offset;
    }

    @Override
    public void activate() {
        Property<Effect> selected = services.channelRegistry().selectedChannel;
        enabledProperty = new Property<>(false);
        enabledProperty.addListener((on, source) -> {
            if (source == this)
                return;
            Effect current = selected.get();
            Effect channel = services.context().effectAt(mode == 0 ? offset : (current == null ? 0 : current.index) + offset);
            if (channel != null)
                selected.set(channel, this);
            follow.dataChanged(selected.get(), null);
        });
        selected.addListener(follow);
        follow.dataChanged(selected.get(), null);
        refresh();
    }

    @Override
    public void deactivate() {
        services.channelRegistry().selectedChannel.removeListener(follow);
    }

    @Override
    public void saveState(DataContainer data) {
        super.saveState(data);
        data.putInt("mode", mode);
        data.putInt("offset", offset);
    }

    @Override
    public void loadState(DataContainer data) {
        super.loadState(data);
        mode = data.getInt("mode", mode);
        // the picked channel, where the element picks one
        offset = source >= 0 ? source : data.getInt("offset", offset);
    }
}
