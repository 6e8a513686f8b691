package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type AMBI. */
public final class AmbienceReverb extends WingEffect {
    public AmbienceReverb(FxModule unit) {
        super(unit, "Ambience", "Reverb");
    }
}
