package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type D-PITCH. */
public final class DualPitchShifter extends WingEffect {
    public DualPitchShifter(FxModule unit) {
        super(unit, "Dual Pitch Shifter", "Pitch");
    }
}
