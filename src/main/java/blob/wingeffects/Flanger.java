package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type FLANGER. */
public final class Flanger extends WingEffect {
    public Flanger(FxModule unit) {
        super(unit, "Flanger", "Modulation");
    }
}
