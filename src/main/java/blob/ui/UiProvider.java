package blob.ui;

/** The UI parts that a console family adds to the program's. */
public interface UiProvider {
}
