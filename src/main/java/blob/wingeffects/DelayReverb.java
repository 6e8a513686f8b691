package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type DEL/REV. */
public final class DelayReverb extends WingEffect {
    public DelayReverb(FxModule unit) {
        super(unit, "Delay / Reverb", "Reverb");
    }
}
