package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type PANNER. */
public final class Panner extends WingEffect {
    public Panner(FxModule unit) {
        super(unit, "Panner", "Spatial");
    }
}
