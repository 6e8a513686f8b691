/*
 * Drives this channel from an owned ChannelSelect set to fixed mode. The selector's value events
 * and enable events both call onSourceChanged, which binds the selector's current effect, possibly
 * null. Activation, advancing, the option menu and saved state go through the selector, and this
 * channel's own state is saved and loaded after the selector's.
 */
package blob.cs;

import blob.aaa.ServiceHub;
import blob.aab.ItemTree;
import blob.data.DataContainer;
import blob.cl.ChannelEventListener;
import blob.cy.MenuItem;
import blob.app.AppContext;
import blob.dw.Effect;
import blob.xb.ChannelAddress;

/**
 * Follows the channel of a fixed {@link ChannelSelect}.
 */
public final class FixedChannel extends SourceChannel implements ChannelEventListener {

    protected final ChannelSelect selector;

    public FixedChannel(ServiceHub services) {
        super("fixedCH", services);
        this.selector = new ChannelSelect(services);
        this.selector.fixed = true;
        this.selector.addEventListener(this);
    }

    public final ChannelSelect getSelector() {
        return selector;
    }

    @Override
    public void saveState(DataContainer data) {
        this.selector.saveState(data);
        super.saveState(data);
    }

    @Override
    public void loadState(DataContainer data) {
        // A legacy "source" number within the context's sources array is looked up in the channel
        // table, and the matching ChannelAddress, when found, becomes the selector's type.
        // Otherwise the selector reads its own keys; a missing key yields -1 and takes that path.
        AppContext<?> master = services.context();
        int source = data.get("source", -1);
        if (source >= 0 && source < master.sources.length) {
            ChannelAddress fixedType = ChannelAddress.find(master.channelTable.types, source);
            if (fixedType != null)
                this.selector.selectedType = fixedType;
        } else {
            this.selector.loadState(data);
        }

        super.loadState(data);
    }

    @Override
    public void advance() {
        selector.advance();
    }

    @Override
    protected void onSourceChanged() {
        Effect ch = this.selector.currentEffect();
        if (ch == null) {
            bindEffect(null);
        } else {
            bindEffect(ch);
        }
    }

    @Override
    public void activate() {
        // The selector is active only while this channel is enabled; super.activate is not called
        // here.
        this.selector.active = this.enabled;
        resolveIndex();
        this.selector.activate();
    }

    @Override
    public void deactivate() {
        selector.release();
        super.deactivate();
    }

    @Override
    public ItemTree<MenuItem> buildOptions() {
        ItemTree<MenuItem> tree = super.buildOptions();
        // Only the first top-level item of the selector's menu is reused, placed ahead of this
        // channel's own options.
        MenuItem add = this.selector.buildOptions().items.get(0);
        tree.items.add(0, add);
        return tree;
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
