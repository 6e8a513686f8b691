package blob.ado;

import blob.aaq.AlternateAction;

import com.badlogic.gdx.utils.TimeUtils;

/**
 * Tells a double tap: two taps, each a press released within 300 ms, the second begun within
 * 300 ms of the first one's release, run the alternate action. A cancel (the touch became a drag)
 * ends the touch as no tap.
 */
public final class DragHelper {
    private static final long DOUBLE_TAP_MILLIS = 300;
    private final AlternateAction<Object> target;
    private boolean down;
    private long downAt;
    /** When the last tap was released; 0 when the next tap is a first one. */
    private long lastTap;

    public DragHelper(AlternateAction<Object> target) {
        this.target = target;
    }

    public void begin() {
        downAt = TimeUtils.millis();
        if (downAt - lastTap > DOUBLE_TAP_MILLIS) {
            lastTap = 0;
        }
        down = true;
    }

    public void cancel() {
        down = false;
        lastTap = 0;
    }

    public void end() {
        if (!down) {
            return;
        }
        down = false;
        long now = TimeUtils.millis();
        if (now - downAt > DOUBLE_TAP_MILLIS) {
            lastTap = 0;
        } else if (lastTap != 0) {
            lastTap = 0;
            target.onAlternateAction(0, null);
        } else {
            lastTap = now;
        }
    }
}
