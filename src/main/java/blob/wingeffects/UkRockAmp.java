package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type UKROCK. */
public final class UkRockAmp extends WingEffect {
    public UkRockAmp(FxModule unit) {
        super(unit, "UK Rock Amp", "Guitar");
    }
}
