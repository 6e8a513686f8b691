package blob.midi;

/** The label of a MIDI action. */
public final class MidiLabel {
    public String id;
    public String name;
}
