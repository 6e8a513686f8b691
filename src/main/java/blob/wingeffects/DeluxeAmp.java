package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type DELUXE. */
public final class DeluxeAmp extends WingEffect {
    public DeluxeAmp(FxModule unit) {
        super(unit, "Deluxe Amp", "Guitar");
    }
}
