package blob.presets;

import blob.scene.SceneLoadException;

/** A preset could not be recalled onto the console. */
public final class RecallException extends SceneLoadException {
    /** What failed, and what was recalled only in part. */
    public final java.util.List<String> errors = new java.util.ArrayList<>(), warnings = new java.util.ArrayList<>();

    public RecallException(String message) {
        super(message);
    }
}
