package blob.progress;

/** Told of a recall's progress (percent). */
public interface RecallListener extends ProgressListener {
    void onRecall(int progress);

    @Override
    default void onProgress(int progress) {
        onRecall(progress);
    }
}
