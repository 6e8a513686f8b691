package blob.cs;

import blob.aaa.ServiceHub;

/** Scrolls a layer of the view from MIDI. */
public final class MidiScrollLayer extends EffectBase {
    public int layer;

    public MidiScrollLayer(ServiceHub services) {
        super("midiScrollLayer", services);
    }
}
