package blob.wingeffects;

import blob.ids.ConsoleIds;
import blob.paramspec.RangeSpec;
import blob.tree.ParamList;
import blob.tree.ParamTable;
import blob.wingfx.FxModule;

/**
 * The Wing's FX type VSS3, the reverb that blob.editors.ReverbEditor edits: its pre-delay, decay and
 * cuts; the early reflections' model and shape and the levels; the diffusion and modulation; the
 * damping, colour and output EQ; and its echoes, taps of a time and a level each, the left
 * channel's first.
 */
public final class Vss3Reverb extends WingEffect {
    /** How many echo taps each channel has. */
    public static final int TAPS = 4;

    public Vss3Reverb(FxModule unit) {
        super(unit, "VSS3 Reverb", "Reverb");
        number("pDly", new RangeSpec(0, 200, 1, " ms", "Pre Delay", 20));
        number("decay", new RangeSpec(0.1f, 20, 0.1f, " s", "Decay", 2));
        number("lc", new RangeSpec(10, 500, 1, " Hz", "Low Cut", 20));
        number("hi", new RangeSpec(1000, 20000, 10, " Hz", "High Cut", 20000));

        keep("reflModel", effect.value("reflModel", 1, new RangeSpec(1, 8, 1, "", "Refl Model", 1)));
        number("erDirSnd", new RangeSpec(0, 100, 1, " %", "Direct", 50));
        number("erSt", new RangeSpec(0, 100, 1, " ms", "ER Start", 0));
        number("erWidth", new RangeSpec(0, 100, 1, " %", "ER Width", 100));
        number("erLen", new RangeSpec(0, 100, 1, " %", "ER Length", 50));
        number("erLvl", new RangeSpec(-40, 10, 0.5f, " dB", "ER Level", 0));
        number("lateLvl", new RangeSpec(-40, 10, 0.5f, " dB", "Late Level", 0));
        number("subLvl", new RangeSpec(-40, 10, 0.5f, " dB", "Sub Level", -40));

        number("diffImp", new RangeSpec(0, 100, 1, " %", "Impulse", 50));
        number("diffDens", new RangeSpec(0, 100, 1, " %", "Density", 50));
        number("diffEarly", new RangeSpec(0, 100, 1, " %", "Early", 50));
        number("diffMid", new RangeSpec(0, 100, 1, " %", "Mid", 50));
        number("diffLate", new RangeSpec(0, 100, 1, " %", "Late", 50));
        number("modDepth", new RangeSpec(0, 100, 1, " %", "Mod Depth", 20));
        number("modRate", new RangeSpec(0.05f, 5, 0.05f, " Hz", "Mod Rate", 0.5f));

        number("dampLc", new RangeSpec(10, 500, 1, " Hz", "Damp LC", 20));
        choice("dampHiT", "Damp Type", "Shelf", "Cut");
        number("dampHiF", new RangeSpec(1000, 20000, 10, " Hz", "Damp Freq", 8000));
        number("dampHiG", new RangeSpec(-12, 0, 0.5f, " dB", "Damp Gain", -3));
        number("colorF", new RangeSpec(20, 2000, 1, " Hz", "Color Freq", 200));
        number("colorG", new RangeSpec(-12, 12, 0.5f, " dB", "Color Gain", 0));
        choice("colorHiT", "Color Type", "Shelf", "Cut");
        number("colorHiF", new RangeSpec(1000, 20000, 10, " Hz", "Color Hi F", 8000));
        number("colorHiG", new RangeSpec(-12, 12, 0.5f, " dB", "Color Hi G", 0));
        choice("hiT", "High Type", "Shelf", "Cut");
        number("hiG", new RangeSpec(-12, 12, 0.5f, " dB", "High Gain", 0));

        toggle("echoesOn");
        ParamList<ParamTable> echoes = keep("echoes", new ParamList<>(ParamTable.class));
        for (int i = 1; i <= TAPS * 2; i++) {
            String tap = "echoes." + i + ".";
            ParamTable row = new ParamTable();
            row.attach(effect.value(tap + "t", 20f * i, new RangeSpec(0, 200, 1, " ms", "Time", 20 * i)), "t");
            row.attach(effect.value(tap + ConsoleIds.LEVEL, -20f, new RangeSpec(-40, 10, 0.5f, " dB", "Level", -20)), ConsoleIds.LEVEL);
            row.attach(effect.value(tap + ConsoleIds.ENABLED, false, null), ConsoleIds.ENABLED);
            echoes.add(row, false);
        }
    }
}
