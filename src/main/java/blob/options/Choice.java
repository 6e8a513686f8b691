package blob.options;

/** An entry of a choice: its label and the value it stands for. */
public final class Choice {
    public final String label;
    public final int value;

    private Choice(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public static Choice of(String label, int value) {
        return new Choice(label, value);
    }
}
