package blob.rack;

import blob.dsp.Sample;
import blob.equalizer2.EffectRack;

/** What an effect's page shows of an effect of a rack: its base index and its first two inputs and outputs. */
public final class ParamContext {
    public final int index;
    public final EffectRack<?> rack;
    public int baseIndex;
    public Sample input0, input1, output0, output1;

    public ParamContext(int index, EffectRack<?> rack) {
        this.index = index;
        this.rack = rack;
    }
}
