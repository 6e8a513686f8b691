package blob.scene;

/** A saved preset or scene could not be recalled in full; its message says what was left out. */
public class SceneLoadException extends Exception {
    public SceneLoadException(String message) {
        super(message);
    }
}
