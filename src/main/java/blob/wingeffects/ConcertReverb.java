package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type CONCERT. */
public final class ConcertReverb extends WingEffect {
    public ConcertReverb(FxModule unit) {
        super(unit, "Concert Reverb", "Reverb");
    }
}
