package blob.modifier;

import blob.aaa.ServiceHub;
import blob.cs.EffectBase;

/** Sets a value. */
public final class SetValue extends EffectBase {
    /** Where the control can be used. */
    public final int usage;

    public SetValue(ServiceHub services) {
        this(services, "setValue", 0);
    }

    public SetValue(ServiceHub services, String kind, int usage) {
        super(kind, services);
        this.usage = usage;
        targetName = "strip.fader";
    }

    /** Works its target value. */
    @Override
    public void activate() {
        bindTarget();
    }
}
