package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type ST-DL. */
public final class StereoDelay extends WingEffect {
    public StereoDelay(FxModule unit) {
        super(unit, "Stereo Delay", "Delay");
    }
}
