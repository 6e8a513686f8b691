package blob.core;

/** Told when a control is pressed. */
public interface PressHandler {
    void onPress();
}
