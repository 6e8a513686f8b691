package blob.common;

import blob.context.Context;
import blob.form.ChoiceButton;
import blob.options.Option;
import blob.property.Property;

/** A button that shows which option a property holds; a click offers the options and sets the property to the chosen one's code. */
public final class Selector extends ChoiceButton {
    public Selector(Context context, Option<?>[] options) {
        super(context);
        String[] names = new String[options.length];
        Object[] codes = new Object[options.length];
        for (int i = 0; i < options.length; i++) {
            names[i] = options[i].label;
            codes[i] = options[i].code;
        }
        setChoices(names, codes);
    }

    public void bind(Property<Integer> value) {
        select(value);
    }
}
