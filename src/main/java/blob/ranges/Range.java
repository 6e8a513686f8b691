package blob.ranges;

import blob.param.OptionParam;

/** A range of values from min to max, in a hundred steps. */
public class Range extends OptionParam {
    public Range(float min, float max) {
        super(min, max, 100);
    }
}
