package blob.settings;

/**
 * How the knobs take input: how far a drag moves them, and what a click, a press and a long click
 * do (0 nothing, 1 opens the value editor, 2 resets the value to its default).
 */
public final class KnobSettings {
    public int clickAction = 1;
    public int pressAction = 0;
    public int longClickAction = 2;
    /** How much a drag's length is scaled by: above 1 a knob moves slower. */
    public float dragScale = 1f;

    public float dragScale() {
        return dragScale;
    }
}
