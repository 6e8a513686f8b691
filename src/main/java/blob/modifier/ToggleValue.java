package blob.modifier;

import blob.aaa.ServiceHub;
import blob.cs.EffectBase;

/** Switches a value on and off. */
public final class ToggleValue extends EffectBase {
    /** Where the control can be used. */
    public final int usage;

    public ToggleValue(ServiceHub services) {
        this(services, "toggleValue", 0);
    }

    public ToggleValue(ServiceHub services, String kind, int usage) {
        super(kind, services);
        this.usage = usage;
        targetName = "strip.mute";
    }

    /** Works its target value. */
    @Override
    public void activate() {
        bindTarget();
    }
}
