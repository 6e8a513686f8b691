package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type SHIMMER. */
public final class ShimmerReverb extends WingEffect {
    public ShimmerReverb(FxModule unit) {
        super(unit, "Shimmer Reverb", "Reverb");
    }
}
