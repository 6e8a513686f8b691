package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type LIMITER, of the variant it is given. */
public final class Limiter extends WingEffect {
    /** The variant of the limiter. */
    public final int variant;

    public Limiter(FxModule unit, int variant) {
        super(unit, "Limiter", "Dynamics");
        this.variant = variant;
    }
}
