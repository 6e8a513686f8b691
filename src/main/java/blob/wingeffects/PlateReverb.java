package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type PLATE. */
public final class PlateReverb extends WingEffect {
    public PlateReverb(FxModule unit) {
        super(unit, "Plate Reverb", "Reverb");
    }
}
