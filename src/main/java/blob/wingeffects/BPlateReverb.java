package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type BPLATE. */
public final class BPlateReverb extends WingEffect {
    public BPlateReverb(FxModule unit) {
        super(unit, "Blue Plate", "Reverb");
    }
}
