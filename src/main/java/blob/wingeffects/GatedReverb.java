package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type GATED. */
public final class GatedReverb extends WingEffect {
    public GatedReverb(FxModule unit) {
        super(unit, "Gated Reverb", "Reverb");
    }
}
