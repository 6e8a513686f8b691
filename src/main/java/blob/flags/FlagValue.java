package blob.flags;

import blob.property.SimpleProperty;

/** A set of flags as the bits of an int; a negative value stands for "not chosen yet". */
public final class FlagValue extends SimpleProperty<Integer> {
    public FlagValue(int flags) {
        super(flags);
    }

    public void set(int flags) {
        set(flags, this);
    }

    /** Starts with all the flags the owner offers set, where none were chosen yet. */
    public void bind(int all, Object owner) {
        if (get() < 0)
            set(all, owner);
    }
}
