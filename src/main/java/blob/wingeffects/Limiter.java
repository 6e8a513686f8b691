package blob.wingeffects;

import blob.wingfx.FxModule;

/**
 * The Wing's FX type LIMITER; its variant does not change the slot.
 */
public final class Limiter extends WingEffect {
    public Limiter(FxModule unit, int variant) {
        super(unit, "Limiter", "Dynamics");
    }
}
