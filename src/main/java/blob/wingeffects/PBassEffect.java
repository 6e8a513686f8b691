package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type P-BASS. */
public final class PBassEffect extends WingEffect {
    public PBassEffect(FxModule unit) {
        super(unit, "P-Bass", "Filter");
    }
}
