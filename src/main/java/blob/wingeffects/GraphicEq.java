package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type GEQ. */
public final class GraphicEq extends WingEffect {
    public GraphicEq(FxModule unit) {
        super(unit, "Graphic EQ", "EQ");
    }
}
