package blob.cache;

import blob.channel.Channel;
import blob.property.Property;
import blob.property.ValueListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of a batch edit: a change to the value of a selected (enabled) entry is set on every
 * other selected entry, so one edit sets the value over all of them.
 */
public final class GroupCache<T> {
    /** A channel's value in the batch, and whether it is selected. */
    public interface Entry<T> {
        Channel getChannel();

        Property<T> getValueProperty();

        Property<Boolean> getEnabledProperty();
    }

    private final List<? extends Entry<T>> entries;
    private final List<ValueListener<T>> listeners = new ArrayList<>();
    private boolean applying;

    public GroupCache(List<? extends Entry<T>> entries) {
        this.entries = entries;
        for (Entry<T> entry : entries) {
            ValueListener<T> listener = (value, source) -> spread(entry, value);
            listeners.add(listener);
            entry.getValueProperty().addListener(listener);
        }
    }

    private void spread(Entry<T> from, T value) {
        if (applying || !Boolean.TRUE.equals(from.getEnabledProperty().get()))
            return;
        applying = true;
        try {
            for (Entry<T> entry : entries)
                if (entry != from && Boolean.TRUE.equals(entry.getEnabledProperty().get()))
                    entry.getValueProperty().set(value, this);
        } finally {
            applying = false;
        }
    }

    /** Selects every entry, or none. */
    public void setSelected(boolean selected) {
        for (Entry<T> entry : entries)
            entry.getEnabledProperty().set(selected, this);
    }

    /** Selects the entries of these channels, or clears them. */
    public void setSelected(List<Channel> channels, boolean selected) {
        for (Entry<T> entry : entries)
            if (channels.contains(entry.getChannel()))
                entry.getEnabledProperty().set(selected, this);
    }

    /** Stops following the entries' values. */
    public void release() {
        for (int i = 0; i < entries.size(); i++)
            entries.get(i).getValueProperty().removeListener(listeners.get(i));
    }
}
