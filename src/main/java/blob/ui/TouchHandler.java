package blob.ui;

/** Takes a widget's touches in its own coordinates (every {@link Widget} has these). */
public interface TouchHandler {
    boolean onTouchDown(float x, float y, int pointer);

    void onTouchDragged(float x, float y);

    void onTouchUp(float x, float y, int pointer);
}
