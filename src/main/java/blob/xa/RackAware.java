package blob.xa;

/** Told when the layers of the mixer view change. */
public interface RackAware {
    void refreshSource();
}
