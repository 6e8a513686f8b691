package blob.scene;

import blob.progress.ProgressJob;
import blob.recall.RecallContext;

/** A step of a scene's recall: prepared by init, then run, counting its slots of progress. */
interface SceneTask {
    void stop();

    /** The name its problems are reported under. */
    String describe();

    void init(RecallContext context);

    int getSlots();

    void run(ProgressJob job);
}
