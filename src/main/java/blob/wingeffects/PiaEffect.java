package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type PIA. */
public final class PiaEffect extends WingEffect {
    public PiaEffect(FxModule unit) {
        super(unit, "PIA 560", "EQ");
    }
}
