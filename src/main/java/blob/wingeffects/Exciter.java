package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type EXCITER. */
public final class Exciter extends WingEffect {
    public Exciter(FxModule unit) {
        super(unit, "Exciter", "Filter");
    }
}
