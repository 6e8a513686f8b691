package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type ROTARY. */
public final class RotaryEffect extends WingEffect {
    public RotaryEffect(FxModule unit) {
        super(unit, "Rotary Speaker", "Modulation");
    }
}
