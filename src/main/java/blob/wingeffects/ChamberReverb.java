package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type CHAMBER. */
public final class ChamberReverb extends WingEffect {
    public ChamberReverb(FxModule unit) {
        super(unit, "Chamber Reverb", "Reverb");
    }
}
