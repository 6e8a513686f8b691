package blob.params;

import blob.control.ControlGroup;
import blob.param.Param;

/** A console's number value under its key, without a format; the group it is added to holds it by the key. */
public final class FloatParam extends Param<Float> {
    public FloatParam(ControlGroup group, String path, float value) {
        super(value, null);
        name = path;
    }
}
