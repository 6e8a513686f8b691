package blob.cs;

import blob.aaa.ServiceHub;
import blob.dw.Effect;
import blob.property.Property;

/** A control on a channel: it drives the channel's value named by its target. */
public abstract class SourceChannel extends EffectBase {
    /** Whether the channel follows the view's selection. */
    public boolean linked;
    protected boolean toggle;
    protected int mode;
    protected Effect channel;

    /** Works the channel's fader until its settings name another value. */
    protected SourceChannel(String kind, ServiceHub services) {
        super(kind, services);
        targetName = "strip.fader";
    }

    /** Whether the value is switched on and off rather than set. */
    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Called when the channel's source picks another channel. */
    protected abstract void onSourceChanged();

    /** Drives the target value of that channel; null for none. */
    protected void bindEffect(Effect effect) {
        this.channel = effect;
        fader.unbind();
        if (effect == null || targetName == null)
            return;
        Property<?> property = effect.get(targetName);
        if (property == null)
            return;
        fader = createAdapter(property);
        fader.bind(property);
    }

    /** The channel's index among all channels, or -1. */
    public int resolveIndex() {
        return channel == null ? -1 : channel.index;
    }

    @Override
    public String name() {
        return channel == null ? super.name() : channel.toString();
    }
}
