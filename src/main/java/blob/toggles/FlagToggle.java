package blob.toggles;

import blob.flags.FlagValue;
import blob.property.Property;

/** One bit of a flag value as an on/off value: setting it sets or clears the bit. */
public final class FlagToggle extends Property<Boolean> {
    private final FlagValue flags;
    private final int flag;

    public FlagToggle(FlagValue flags, int flag) {
        super((flags.get() & flag) != 0);
        this.flags = flags;
        this.flag = flag;
        flags.addListener((value, source) -> {
            if (source != this)
                super.set((value & flag) != 0, source);
        });
    }

    @Override
    public void set(Boolean on, Object source) {
        super.set(on, source);
        int value = Math.max(0, flags.get());
        flags.set(on ? value | flag : value & ~flag, this);
    }
}
