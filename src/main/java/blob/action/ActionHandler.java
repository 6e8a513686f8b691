package blob.action;

/** The action of a page's own button (e.g. an EQ's reset): perform runs it, cancel drops it. */
public interface ActionHandler {
    void perform();

    void cancel();
}
