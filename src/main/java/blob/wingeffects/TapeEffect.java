package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type TAPE, stereo or not. */
public final class TapeEffect extends WingEffect {
    /** Whether it works in stereo. */
    public final boolean stereo;

    public TapeEffect(FxModule unit, boolean stereo) {
        super(unit, "Tape Machine", "Distortion");
        this.stereo = stereo;
    }
}
