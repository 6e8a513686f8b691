package blob.common;

/** Moves a control's position by a step, as a drag or a key does. */
public interface AdjustListener {
    void adjustValue(float delta);
}
