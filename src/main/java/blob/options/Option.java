package blob.options;

import blob.channel.Channel;
import blob.choice.ChoiceOption;
import blob.choice.ChoiceParam;
import blob.property.Property;

/**
 * One setting as a settings page offers it: its label, the value it changes and the key of its help text.
 * As an entry of an {@link OptionList} it is a label and the number it stands for.
 */
public final class Option<T> {
    public final String label;
    public final Property<T> value;
    /** The key of the option's help text; null for none. */
    public String help;
    /** The number a choice entry stands for; 0 for a setting. */
    public final int code;

    public Option(String label, Property<T> value) {
        this.label = label;
        this.value = value;
        this.code = 0;
    }

    /** A choice entry: the number it stands for and its label; it changes no value of its own. */
    public Option(int code, String label) {
        this.label = label;
        this.value = null;
        this.code = code;
    }

    /** A choice entry with only its label (it stands for 0). */
    public static Option<Void> of(String label) {
        return new Option<>(0, label);
    }

    /** The choice entry of a channel, labelled with its name. */
    public static Option<Void> of(int code, Channel channel) {
        return new Option<>(code, channel.toString());
    }

    /** The format of a value chosen from the list: the entries' labels, each standing for its number. */
    @SuppressWarnings("rawtypes")
    public static ChoiceParam choices(OptionList<? extends Option> list) {
        ChoiceOption[] options = new ChoiceOption[list.options.size()];
        for (int i = 0; i < options.length; i++) {
            Option option = list.options.get(i);
            options[i] = new ChoiceOption(option.label, i, option.code);
        }
        return new ChoiceParam(list.title, options);
    }

    public Option<T> withHelp(String help) {
        this.help = help;
        return this;
    }
}
