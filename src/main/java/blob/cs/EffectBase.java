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

    /** The channel whose value the control works ("source", its index among the model's channels); -1 for none. */
    protected int source = -1;

    /** The picked channel's index among all channels, or -1. */
    public int resolveIndex() {
        return source;
    }

    /** The picked channel's name and its value's, e.g. "Ch 1 mute"; the kind where it picks none. */
    @Override
    public String name() {
        blob.dw.Effect channel = services.context().effectAt(resolveIndex());
        return channel == null || targetName == null ? super.name() : channel + " " + targetName.substring(targetName.lastIndexOf('.') + 1);
    }

    /** Drives the target: the picked channel's value of that name, else the model's value of that name. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void bindTarget() {
        blob.app.AppContext<?> model = services.context();
        blob.dw.Effect channel = model.effectAt(source);
        Property target = targetName == null ? null : channel != null ? channel.get(targetName) : model.properties.find(targetName);
        if (target != null)
            fader.bind(target);
    }

    @Override
    public void saveState(blob.data.DataContainer data) {
        super.saveState(data);
        data.putInt("source", source);
    }

    @Override
    public void loadState(blob.data.DataContainer data) {
        super.loadState(data);
        source = data.getInt("source", source);
    }
}
