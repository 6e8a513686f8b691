package blob.param;

import blob.control.ControlGroup;

/**
 * A console's whole-number value under its key, with the format it is shown in (null for none)
 * and the code of the encoding the console sends it in.
 */
public final class ParamNode extends Param<Integer> {
    /** The code of the console's encoding of the number. */
    public final int encoding;

    public ParamNode(ControlGroup group, String path, int value, int encoding) {
        this(group, path, value, encoding, null);
    }

    public ParamNode(ControlGroup group, String path, int value, int encoding, OptionParam format) {
        super(value, format);
        name = path;
        this.encoding = encoding;
    }
}
