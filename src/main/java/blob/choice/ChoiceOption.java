package blob.choice;

/** One option of a choice: its label, its place in the list and the value it stands for. */
public final class ChoiceOption {
    public final String label;
    public final int index;
    public final int value;

    public ChoiceOption(String label, int index, int value) {
        this.label = label;
        this.index = index;
        this.value = value;
    }
}
