package blob.midi;

import blob.aaa.ServiceHub;

import blob.cs.EffectBase;

/** Refers to a MIDI action by its label. */
public final class MidiLabelRef extends EffectBase {
    public int type;
    public final MidiLabel label = new MidiLabel();

    public MidiLabelRef(ServiceHub services) {
        super("midiLabelRef", services);
    }
}
