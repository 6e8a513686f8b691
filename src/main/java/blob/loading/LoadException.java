package blob.loading;

import blob.scene.SceneLoadException;

/** Some of a preset's values could not be recalled. */
public final class LoadException extends SceneLoadException {
    public LoadException() {
        super("Some values could not be recalled");
    }
}
