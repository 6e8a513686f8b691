package blob.tasks;

/** Work that a console's modules run while the controller is connected to it. */
public interface Task {
    /** Sets the task up, once, before it is started. */
    void init();

    void start();

    void stop();

    /** Drops what the task holds for the document that was active; another one has become active. */
    void reset();
}
