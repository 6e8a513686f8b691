package blob.fxclipboard;

import blob.channel.AbstractChannel;
import blob.equalizer2.Effect;
import blob.property.Property;
import blob.rack.Keys;

import java.util.List;

/** What was copied from an effect, kept for the rack pages to paste (blob.fxclipboard.FxClipboard). */
public final class FxParams {
    /** The key of the rack's list of slots. */
    public static final String RACK_KEY = Keys.SLOTS;

    /** The values copied, in the order of the value parameters; null before a copy. */
    List<Object> values;
    /** The effect type (the effect's model value) copied from; null where it has none. */
    Integer type;
    /** The page copied, or -1 for the whole effect. */
    int page = -1;
    String summary;

    /** The value that selects the effect's type: its model, or a channel's mode; null where it has neither. */
    public static Property<Integer> typeOf(Effect effect) {
        if (effect == null)
            return null;
        if (effect.model != null)
            return effect.model;
        return effect instanceof AbstractChannel ? ((AbstractChannel<?>) effect).mode : null;
    }
}
