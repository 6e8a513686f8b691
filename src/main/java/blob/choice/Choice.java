package blob.choice;

/** One of a list's choices: what it shows (its label's text) and the value it stands for. */
public final class Choice<T> {
    public final Object label;
    public final int value;

    private Choice(Object label, int value) {
        this.label = label;
        this.value = value;
    }

    public static <T> Choice<T> of(Object label, int value) {
        return new Choice<>(label, value);
    }

    @Override
    public String toString() {
        return String.valueOf(label);
    }
}
