package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type ANGEL. */
public final class AngelAmp extends WingEffect {
    public AngelAmp(FxModule unit) {
        super(unit, "Angel Amp", "Guitar");
    }
}
