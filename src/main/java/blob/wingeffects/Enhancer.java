package blob.wingeffects;

import blob.wingfx.FxModule;

/**
 * The Wing's FX type ENHANCE; its variant and stereo do not change the slot.
 */
public final class Enhancer extends WingEffect {
    public Enhancer(FxModule unit, int variant, boolean stereo) {
        super(unit, "Enhancer", "Filter");
    }
}
