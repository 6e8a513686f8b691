package blob.cs;

import blob.aaa.ServiceHub;
import blob.cl.ChannelEventListener;
import blob.control.Control;
import blob.dw.Effect;

import java.util.ArrayList;
import java.util.List;

/** Picks a channel of the console and tells its listeners which. */
public abstract class ChannelBase extends Control {
    /** Whether listeners are told of the picked channel. */
    public boolean active;
    /** Whether the channel is fixed rather than following the view. */
    public boolean fixed;
    private Effect current;
    private final List<ChannelEventListener> listeners = new ArrayList<>();

    protected ChannelBase(String kind, ServiceHub services) {
        super(kind, services);
    }

    public void addEventListener(ChannelEventListener listener) {
        listeners.add(listener);
    }

    protected void notifyChanged(Object event) {
        int index = resolveIndex();
        for (ChannelEventListener listener : new ArrayList<>(listeners))
            listener.onValueChanged(event, index, fixed);
    }

    /** Picks the channel; null for none. */
    protected void applyEffect(Effect effect) {
        this.current = effect;
        if (active)
            notifyChanged(null);
    }

    public Effect currentEffect() {
        return current;
    }

    /** Sets the selector up before it picks. */
    protected void configure() {
    }

    /** Picks the channel again from its source. */
    public void refreshSource() {
    }

    /** The picked channel's index among all channels, or -1. */
    public int resolveIndex() {
        return current == null ? -1 : current.index;
    }

    /** Stops following and forgets the channel. */
    public void release() {
        deactivate();
        active = false;
        current = null;
    }
}
