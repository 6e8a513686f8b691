package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type PHASER. */
public final class Phaser extends WingEffect {
    public Phaser(FxModule unit) {
        super(unit, "Phaser", "Modulation");
    }
}
