package blob.cs;

import blob.aaa.ServiceHub;
import blob.cm.Fader;
import blob.cm.PropertyFader;
import blob.control.Control;
import blob.property.Property;

/** A control that drives one value through its fader. */
public abstract class EffectBase extends Control {
    protected Fader fader = new PropertyFader<>(this);
    /** Whether a change of the value is passed on; off while the control rebinds. */
    protected boolean refreshing = true;

    protected EffectBase(String kind, ServiceHub services) {
        super(kind, services);
    }

    protected void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /** The fader that drives the property. */
    protected Fader<?> createAdapter(Property<?> property) {
        return new PropertyFader<>(this);
    }

    @Override
    public void deactivate() {
        fader.unbind();
    }
}
