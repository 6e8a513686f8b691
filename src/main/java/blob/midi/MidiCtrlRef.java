package blob.midi;

import blob.aaa.ServiceHub;

import blob.cs.EffectBase;

/** Sends and receives a MIDI control. */
public final class MidiCtrlRef extends EffectBase {
    public MidiCtrlRef(ServiceHub services) {
        super("midiCtrlRef", services);
    }
}
