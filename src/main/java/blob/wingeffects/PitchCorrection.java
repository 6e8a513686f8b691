package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type PCORR. */
public final class PitchCorrection extends WingEffect {
    public PitchCorrection(FxModule unit) {
        super(unit, "Pitch Correction", "Pitch");
    }
}
