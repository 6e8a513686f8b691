package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type TAP-DL. */
public final class TapDelay extends WingEffect {
    public TapDelay(FxModule unit) {
        super(unit, "Tap Delay", "Delay");
    }
}
