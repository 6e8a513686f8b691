package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type DIMCRS. */
public final class DimensionChorus extends WingEffect {
    public DimensionChorus(FxModule unit) {
        super(unit, "Dimension Chorus", "Modulation");
    }
}
