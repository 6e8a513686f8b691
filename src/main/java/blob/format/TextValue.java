package blob.format;

import blob.param.OptionParam;

/** A format that shows every value as one fixed text, as a control bound to nothing reads "Unassigned". */
public final class TextValue extends OptionParam {
    public final String text;

    public TextValue(String text) {
        super(0f, 1f, 0);
        this.text = text;
    }

    @Override
    public String format(float value) {
        return text;
    }
}
