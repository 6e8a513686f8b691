package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type REVERSE. */
public final class ReverseReverb extends WingEffect {
    public ReverseReverb(FxModule unit) {
        super(unit, "Reverse Reverb", "Reverb");
    }
}
