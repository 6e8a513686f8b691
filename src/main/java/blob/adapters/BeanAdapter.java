package blob.adapters;

import blob.param.OptionParam;
import blob.property.Property;

/** A value shown as text: the label of its option, or its number as its format writes it; follows the value. */
public final class BeanAdapter extends Property<String> {
    public BeanAdapter(Property<?> source) {
        super(text(source.get(), source.getParam()));
        source.addListener((value, from) -> set(text(value, source.getParam()), from));
    }

    private static String text(Object value, OptionParam format) {
        if (!(value instanceof Number number))
            return String.valueOf(value);
        if (format instanceof blob.choice.ChoiceParam choice) {
            int index = (int) choice.indexOf(number.floatValue());
            return index >= 0 ? choice.options[index].label : "";
        }
        return format != null ? format.format(number.floatValue()) : String.valueOf(number);
    }
}
