package blob.wingeffects;

import blob.param.Param;
import blob.paramspec.RangeSpec;
import blob.tree.ParamList;
import blob.tuner.VocalTunerPage;
import blob.wingfx.FxModule;

/**
 * The Wing's FX type PCORR, which blob.editors.PitchPanel edits: the speed and the time and pitch
 * tolerances of the correction, the reference pitch, the key and scale (or the console's global key),
 * the bypass, and per note of the scale how it is corrected.
 */
public final class PitchCorrection extends WingEffect {
    public PitchCorrection(FxModule unit) {
        super(unit, "Pitch Correction", "Pitch");
        number("speed", new RangeSpec(0, 100, 1, " %", "Speed", 50));
        number("tTol", new RangeSpec(0, 100, 1, " ms", "Time Tol", 20));
        number("pTol", new RangeSpec(0, 100, 1, " ct", "Pitch Tol", 20));
        number("refP", new RangeSpec(430, 450, 1, " Hz", "Ref Pitch", 440));
        choice("key", "Key", VocalTunerPage.NOTE_NAMES);
        choice("scale", "Scale", "Major", "Minor", "Chromatic");
        toggle("gk");
        toggle("bypass");
        ParamList<Param> notes = keep("notes", new ParamList<>(Param.class));
        for (int i = 0; i < VocalTunerPage.NOTE_NAMES.length; i++)
            notes.add(effect.value("notes." + (i + 1), 0, choices(VocalTunerPage.NOTE_NAMES[i], "", "-", "<-", "->", "x")), false);
    }
}
