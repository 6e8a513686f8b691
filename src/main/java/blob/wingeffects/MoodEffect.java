package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type MOOD. */
public final class MoodEffect extends WingEffect {
    public MoodEffect(FxModule unit) {
        super(unit, "Mood Filter", "Filter");
    }
}
