package blob.scene;

import blob.app.AppContext;

/** A recall step over a scene's stored state and the console's model. */
abstract class Processor implements SceneTask {
    final Scene.SceneState state;
    final AppContext<?> context;

    Processor(Scene.SceneState state, AppContext<?> context) {
        this.state = state;
        this.context = context;
    }

    @Override
    public void stop() {
    }
}
