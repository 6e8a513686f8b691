package blob.level;

import blob.param.OptionParam;

/** A fader's scale with a marked part, from low to high (such as a level's usual range). */
public class LevelCurve extends OptionParam {
    public final float low;
    public final float high;

    public LevelCurve(float min, float max, int steps, float low, float high) {
        super(min, max, steps);
        this.low = low;
        this.high = high;
    }
}
