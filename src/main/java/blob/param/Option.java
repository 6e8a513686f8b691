package blob.param;

/** A mark of a parameter's scale: its label and where it stands, from 0 to 1. */
public final class Option {
    public final String label;
    public final float position;
    /** Whether the mark is drawn stressed (as 0 dB is). */
    public boolean highlighted;

    public Option(String label, float position) {
        this.label = label;
        this.position = position;
    }
}
