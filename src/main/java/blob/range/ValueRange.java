package blob.range;

import blob.param.OptionParam;

/** A named range from min to max in steps of the given size. */
public class ValueRange extends OptionParam {
    private final String name;

    public ValueRange(float min, float max, float step, String name) {
        super(min, max, Math.round((max - min) / step));
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
