package blob.input;

/** Checks and takes the text entered in a dialog; false keeps the dialog open. */
public interface TextEnteredListener {
    boolean onTextEntered(String text);
}
