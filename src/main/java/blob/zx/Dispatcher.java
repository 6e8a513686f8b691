package blob.zx;

/** Handles what a console sends besides its values; ticks every interval milliseconds. */
public abstract class Dispatcher {
    public final int interval;

    protected Dispatcher(int interval) {
        this.interval = interval;
    }

    public abstract void onTick();
}
