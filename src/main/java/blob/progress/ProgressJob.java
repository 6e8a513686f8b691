package blob.progress;

/** Counts a task's steps out of {@link #total} and tells its listener the percent done. */
public final class ProgressJob {
    public int total;
    private int done;
    private final ProgressListener listener;

    public ProgressJob(ProgressListener listener) {
        this.listener = listener;
    }

    public void step() {
        done++;
        if (listener != null && total > 0) listener.onProgress(Math.min(100, done * 100 / total));
    }
}
