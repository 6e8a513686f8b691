package blob.form;

import blob.context.Context;
import blob.data.DataContainer;
import blob.options.Choice;
import blob.options.Option;
import blob.property.Property;
import blob.ui.Widget;

/** A row of a settings form: a label and the widget that shows and sets its value. */
public abstract class FormItem {
    public String label;
    public Property<?> property;
    /** The key of the item's help text; null for none. */
    public String help;

    /** The widget of the row, made when the form is shown. */
    public abstract Widget createWidget(Context context);

    /** A choice of names, each standing for its index. */
    public static FormItem of(String[] names, Property<Integer> value) {
        Select select = new Select();
        select.choices = new Choice[names.length];
        for (int i = 0; i < names.length; i++)
            select.choices[i] = Choice.of(names[i], i);
        select.property = value;
        return select;
    }

    /** An on/off value. */
    public static FormItem of(String label, Property<Boolean> value) {
        return new Toggle(label, value);
    }

    /** An on/off option. */
    public static FormItem of(Option<Boolean> option) {
        FormItem item = new Toggle(option.label, option.value);
        item.help = option.help;
        return item;
    }

    public static Select select(String label) {
        Select select = new Select();
        select.label = label;
        return select;
    }

    /** One of the choices, offered by a {@link ChoiceButton}. */
    public static class Select extends FormItem {
        public Choice[] choices = new Choice[0];

        /** The value is kept in data under key (the first choice's value when missing). */
        public Select bind(String key, DataContainer data) {
            Property<Integer> value = new Property<>(data.getInt(key, choices.length == 0 ? 0 : choices[0].value));
            value.addListener((v, source) -> data.putInt(key, v));
            property = value;
            return this;
        }

        public Select help(String key) {
            help = key;
            return this;
        }

        public FormItem build() {
            return this;
        }

        @Override
        public Widget createWidget(Context context) {
            String[] names = new String[choices.length];
            Object[] values = new Object[choices.length];
            for (int i = 0; i < choices.length; i++) {
                names[i] = choices[i].label;
                values[i] = choices[i].value;
            }
            ChoiceButton button = new ChoiceButton(context);
            button.setTitle(label);
            button.setChoices(names, values);
            button.select(property);
            return button;
        }
    }

    private static final class Toggle extends FormItem {
        Toggle(String label, Property<Boolean> value) {
            this.label = label;
            this.property = value;
        }

        @Override
        public Widget createWidget(Context context) {
            ChoiceButton button = new ChoiceButton(context);
            button.setTitle(label);
            button.setChoices(new String[] {"Off", "On"}, new Object[] {false, true});
            button.select(property);
            return button;
        }
    }
}
