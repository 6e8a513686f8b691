package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type ENHANCE, of the variant it is given, stereo or not. */
public final class Enhancer extends WingEffect {
    /** The variant of the enhancer. */
    public final int variant;
    /** Whether it works in stereo. */
    public final boolean stereo;

    public Enhancer(FxModule unit, int variant, boolean stereo) {
        super(unit, "Enhancer", "Filter");
        this.variant = variant;
        this.stereo = stereo;
    }
}
