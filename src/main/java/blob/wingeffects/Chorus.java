package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type CHORUS. */
public final class Chorus extends WingEffect {
    public Chorus(FxModule unit) {
        super(unit, "Chorus", "Modulation");
    }
}
