package blob.cs;

import blob.aaa.ServiceHub;
import blob.cl.ChannelEventListener;

/** A control on the channel that a dynamic selector picks. */
public abstract class ChannelTarget extends SourceChannel implements ChannelEventListener {
    protected final DynamicChannelSelect selector;

    protected ChannelTarget(String kind, ServiceHub services) {
        super(kind, services);
        this.selector = new DynamicChannelSelect(services);
        this.selector.addEventListener(this);
    }

    /** Sets the selector up. */
    protected void configure() {
    }

    @Override
    public void activate() {
        configure();
        selector.active = enabled;
        selector.activate();
    }

    @Override
    public void deactivate() {
        selector.deactivate();
        super.deactivate();
    }

    @Override
    protected void onSourceChanged() {
        bindEffect(selector.currentEffect());
    }

    /** The channel's name, or what the selector picks while it has none (e.g. "Selected ch"). */
    @Override
    public String name() {
        return channel == null ? selector.name() : super.name();
    }

    @Override
    public void onValueChanged(Object event, int value, boolean flag) {
        onSourceChanged();
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onEnableChanged(boolean enabled) {
        onSourceChanged();
    }
}
