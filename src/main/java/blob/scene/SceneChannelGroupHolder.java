package blob.scene;

import blob.app.AppContext;
import blob.console.ConsoleSettings;
import blob.progress.ProgressJob;
import blob.recall.RecallContext;

/** Recalls a scene's console-wide values. */
final class SceneChannelGroupHolder extends Processor {
    private ConsoleSettings console;

    SceneChannelGroupHolder(Scene.SceneState state, AppContext<?> context) {
        super(state, context);
    }

    @Override
    public String describe() {
        return "Console";
    }

    @Override
    public void init(RecallContext recall) {
        console = new ConsoleSettings(context);
        console.load(state.console);
    }

    @Override
    public int getSlots() {
        return 1;
    }

    @Override
    public void run(ProgressJob job) {
        try {
            console.apply();
        } finally {
            job.step();
        }
    }
}
