package blob.recall;

import blob.flags.FlagItem;

/** A part of a channel that a channel preset recalls: its flag, and the key of the channel's parameter. */
public final class ScopeFlag extends FlagItem {
    /** The key of the parameter in the channel's parameters (blob.params.ProjectState). */
    public final String key;
    /** Recalled, but not offered in the scope filter. */
    public final boolean hidden;

    public ScopeFlag(String label, int bit, String key, boolean hidden) {
        super(label, bit);
        this.key = key;
        this.hidden = hidden;
    }
}
