package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type JAZZC. */
public final class JazzChorusAmp extends WingEffect {
    public JazzChorusAmp(FxModule unit) {
        super(unit, "Jazz Clean Amp", "Guitar");
    }
}
