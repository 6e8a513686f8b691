package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type PITCH. */
public final class PitchShifter extends WingEffect {
    public PitchShifter(FxModule unit) {
        super(unit, "Pitch Shifter", "Pitch");
    }
}
