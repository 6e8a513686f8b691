package blob.scenes;

import blob.app.AppContext;
import blob.scene.SceneStore;
import blob.screens.ScopeBase;
import blob.storage.PresetStorage;

/** The scene browser's parts that the scope pages share. */
public final class SceneBrowser {
    private SceneBrowser() {
    }

    /** The scenes' actions, over a store that the browser opened. */
    public abstract static class SceneHandler extends ScopeBase.ScopeActions {
        protected SceneHandler(PresetStorage folder, SceneStore store, AppContext<?> app) {
            super(folder, store, app);
        }

        /** Over the store of the folder. */
        protected SceneHandler(PresetStorage folder, AppContext<?> app) throws blob.errors.StorageException {
            super(folder, app);
        }
    }
}
