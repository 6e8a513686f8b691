package blob.presets;

import blob.scene.SceneLoadException;

/** A preset could not be recalled onto the console. */
public final class RecallException extends SceneLoadException {
    public RecallException(String message) {
        super(message);
    }
}
