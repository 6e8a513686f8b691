package blob.stream;

/** Hears what a decoder decodes, and that something arrived at all. */
public interface Listener extends EventListener {
    /** Something arrived from the other side. */
    void onActivity();
}
