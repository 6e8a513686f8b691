package blob.choice;

import blob.param.OptionParam;

/** The format of a value chosen from a list of options: one step per option. */
public final class ChoiceParam extends OptionParam {
    public final String title;
    public final ChoiceOption[] options;

    public ChoiceParam(String title, ChoiceOption[] options) {
        super(0, options.length - 1, options.length - 1);
        this.title = title;
        this.options = options;
    }
}
