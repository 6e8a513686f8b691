package blob.app;

import blob.binding.ViewBinding;
import blob.control.ValueEmitter;
import blob.control.ValueListener;
import blob.task.Task;

/**
 * A listener wrapper that forwards callbacks to its target through a {@link Task}, but only
 * while it is attached. Once {@link #detach()} is called, pending and later callbacks are
 * ignored and the wrapper unsubscribes itself from the emitter.
 */
public final class GuardedListener implements ValueListener {

    /**
     * Held only as a ValueListener; every callback reaches it through a posted Task.
     */
    private final ValueListener target;
    private boolean attached;
    private ValueEmitter subscription;

    public GuardedListener(ViewBinding target) {
        this.target = target;
    }

    /**
     * Subscribes this guard to the given emitter and marks it attached.
     *
     * @param subscription the emitter to listen to
     */
    public final void attach(ValueEmitter subscription) {
        this.subscription = subscription;
        this.attached = true;
        subscription.addListener(this);
    }

    /**
     * Invalidates this listener and unsubscribes it from the emitter.
     */
    public final void detach() {
        // Cleared first, so tasks already posted but not yet run see false and drop their call.
        this.attached = false;

        // Null when attach was never called; then detach only clears the flag.
        if(this.subscription != null) {
            this.subscription.removeListener(this);
        }
    }

    @Override
    public final void onValueChanged(Object value, int id, boolean forceApply) {
        // The attached check runs when the task executes, not when the emitter fires, so a detach
        // in between drops the call.
        new Task(() -> {
            if(this.attached) {
                this.target.onValueChanged(value, id, forceApply);
            }
        }).post();
    }

    @Override
    public final void onInvalidated() {
        new Task(() -> {
            if(this.attached) {
                this.target.onInvalidated();
            }
        }).post();
    }

    @Override
    public final void onRefresh(boolean forceApply) {
        new Task(() -> {
            if(this.attached) {
                this.target.onRefresh(forceApply);
            }
        }).post();
    }
}
