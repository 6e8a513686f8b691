package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type SPRING. */
public final class SpringReverb extends WingEffect {
    public SpringReverb(FxModule unit) {
        super(unit, "Spring Reverb", "Reverb");
    }
}
