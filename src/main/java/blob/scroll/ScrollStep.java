package blob.scroll;

import blob.param.OptionParam;

/** What a mouse wheel does to a control's position. */
public final class ScrollStep {
    private ScrollStep() {
    }

    /** The position, from 0 to 1, after scrolling by delta: one step of the format a notch, up increases. */
    public static float apply(float delta, float position, OptionParam format) {
        float step = Math.max(format.precision, 0.01f);
        return position - delta * step;
    }
}
