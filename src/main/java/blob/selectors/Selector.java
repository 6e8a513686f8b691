package blob.selectors;

import blob.context.Context;
import blob.entries.ListEntry;
import blob.form.ChoiceButton;
import blob.property.Property;

/** A titled button that shows which of a list's entries a property holds (by the entry's index) and offers them on a click. */
public class Selector extends ChoiceButton {
    public Selector(Context context, String title) {
        super(context);
        setTitle(title);
    }

    public void bind(Property<Integer> value, ListEntry<?>[] items) {
        String[] names = new String[items.length];
        Object[] values = new Object[items.length];
        for (int i = 0; i < items.length; i++) {
            names[i] = String.valueOf(items[i].getItem());
            values[i] = items[i].index;
        }
        setChoices(names, values);
        select(value);
    }
}
