package blob.lists;

import blob.app.AppContext;
import blob.choice.Choice;
import blob.context.Context;
import blob.form.ChoiceButton;
import blob.property.Property;

/** A button showing which of its choices an int property holds; a click offers them in a dialog (the title names what is chosen). */
public final class ItemList extends ChoiceButton {
    public ItemList(Context context, String title) {
        super(context);
    }

    /** Shows and sets the property's value among the choices' values. */
    public void bind(Property<Integer> property, Choice<?>[] choices, AppContext<?> context) {
        String[] names = new String[choices.length];
        Object[] values = new Object[choices.length];
        for (int i = 0; i < choices.length; i++) {
            names[i] = choices[i].toString();
            values[i] = choices[i].value;
        }
        setChoices(names, values);
        select(property);
    }
}
