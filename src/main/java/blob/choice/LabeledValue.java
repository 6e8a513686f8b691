package blob.choice;

/** An item of a choice: its label and the number it stands for. */
public final class LabeledValue<T> extends ChoiceItem<T> {
    public final T label;
    public final int value;

    private LabeledValue(T label, int value) {
        this.label = label;
        this.value = value;
    }

    public static <T> LabeledValue<T> of(T label, int value) {
        return new LabeledValue<>(label, value);
    }
}
