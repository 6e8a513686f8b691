package blob.modifier;

import blob.aaa.ServiceHub;

import blob.cs.EffectBase;

/** Sets a value while pressed. */
public final class Flash extends EffectBase {
    public Flash(ServiceHub services) {
        super("flash", services);
        targetName = "strip.mute";
    }

    /** Works its target value. */
    @Override
    public void activate() {
        bindTarget();
    }
}
