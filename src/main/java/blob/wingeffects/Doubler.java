package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type DOUBLE. */
public final class Doubler extends WingEffect {
    public Doubler(FxModule unit) {
        super(unit, "Doubler", "Spatial");
    }
}
