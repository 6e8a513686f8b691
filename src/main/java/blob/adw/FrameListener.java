package blob.adw;

/** Told of clicks and long presses on a frame, with the frame. */
public interface FrameListener<T> {
    void onClick(int id, T frame);

    void onLongClick(int id, T frame);
}
