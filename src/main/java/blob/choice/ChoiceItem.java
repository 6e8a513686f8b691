package blob.choice;

/** An item that a choice offers, with a value of type T. */
public class ChoiceItem<T> {
}
