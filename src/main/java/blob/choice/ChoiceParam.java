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

    /** The index of the option with the value, or -1. */
    @Override
    public float indexOf(float value) {
        for (ChoiceOption option : options)
            if (option.value == value)
                return option.index;
        return -1;
    }

    /** The label of the option with the value; the number where no option has it. */
    @Override
    public String format(float value) {
        int index = (int) indexOf(value);
        return index >= 0 ? options[index].label : super.format(value);
    }

    /** One mark per option, labelled with it. */
    @Override
    public blob.param.Option[] getOptions() {
        blob.param.Option[] marks = new blob.param.Option[options.length];
        for (int i = 0; i < marks.length; i++)
            marks[i] = new blob.param.Option(options[i].label, options.length > 1 ? i / (float) (options.length - 1) : 0f);
        return marks;
    }
}
