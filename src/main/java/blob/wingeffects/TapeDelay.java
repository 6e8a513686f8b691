package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type TAPE-DL. */
public final class TapeDelay extends WingEffect {
    public TapeDelay(FxModule unit) {
        super(unit, "Tape Delay", "Delay");
    }
}
