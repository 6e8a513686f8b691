package blob.progress;

import blob.browsing.LoadCallback;

/**
 * Told how a long task goes: its progress, when what it waits for is there (onStart), and its
 * messages. It serves as the callback of a load too: the load's end arrives as onStart, warnings
 * and errors as messages.
 */
public interface ProgressListener extends LoadCallback {
    /** Progress in percent. */
    @Override
    void onProgress(int progress);

    default void onStart() {
    }

    default void onMessage(String message) {
    }

    default void onMessage(String title, String message) {
    }

    @Override
    default void onLoaded() {
        onStart();
    }

    @Override
    default void onLoadedWithWarnings(String description) {
        onMessage(description);
    }

    @Override
    default void onError(String title, String description) {
        onMessage(title, description);
    }
}
