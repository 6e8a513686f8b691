package blob.model;

import blob.progress.ProgressListener;

/** Told how a task goes, as a load's listener is, and that it was cancelled. */
public interface Callback extends ProgressListener {
    void onCancel();
}
