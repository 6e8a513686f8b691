package blob.feedback;

import blob.ui.Widget;
import com.badlogic.gdx.Gdx;

/** The touch feedback of a dragged control: a short vibration each step, where the device has one. */
public final class Feedback {
    private final Widget owner;
    private boolean running;

    public Feedback(Widget owner) {
        this.owner = owner;
    }

    public void start() {
        running = owner.isActive();
    }

    /** One step of the drag. */
    public void tick() {
        if (running && Gdx.input != null) Gdx.input.vibrate(5);
    }

    public void stop() {
        running = false;
    }
}
