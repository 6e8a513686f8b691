package blob.browsing;

/** Told how the loading of an item goes. */
public interface LoadCallback {
    void onLoaded();

    /** Loaded, with warnings worth showing. */
    void onLoadedWithWarnings(String description);

    void onError(String title, String description);

    /** Progress in percent. */
    void onProgress(int progress);
}
