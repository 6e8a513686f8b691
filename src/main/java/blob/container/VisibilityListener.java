package blob.container;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
