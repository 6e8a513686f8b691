package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type HALL. */
public final class HallReverb extends WingEffect {
    public HallReverb(FxModule unit) {
        super(unit, "Hall Reverb", "Reverb");
    }
}
