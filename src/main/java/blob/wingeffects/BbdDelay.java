package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type BBD-DL. */
public final class BbdDelay extends WingEffect {
    public BbdDelay(FxModule unit) {
        super(unit, "BBD Delay", "Delay");
    }
}
