package blob.highlight;

import blob.geom.PointF;
import blob.render.Renderer;

import java.util.function.Consumer;

/** Switches a highlight on and off every interval for the duration from its start, then leaves it off. */
public final class BlinkAnimation implements Animation {
    private final Consumer<Boolean> target;
    private final long interval, duration;
    private final long start = System.currentTimeMillis();
    private boolean done;

    public BlinkAnimation(Consumer<Boolean> target, long interval, long duration) {
        this.target = target;
        this.interval = interval;
        this.duration = duration;
    }

    @Override
    public void draw(Renderer renderer, PointF size) {
        if (done) return;
        long elapsed = System.currentTimeMillis() - start;
        done = elapsed >= duration;
        target.accept(!done && (elapsed / interval) % 2 == 0);
    }
}
