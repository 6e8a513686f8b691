package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type C5-CMB. */
public final class C5CombEffect extends WingEffect {
    public C5CombEffect(FxModule unit) {
        super(unit, "C5 Combinator", "Dynamics");
    }
}
