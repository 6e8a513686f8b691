/*
 * Binds this control's fader to one parameter of an effect rack slot chosen by rackIndex and
 * fxIndex. An fxIndex of -2 picks the rack's mix property. An fxIndex of -1 picks the slot's
 * primary parameter as a tap, possibly combined with same-range parameters according to tapMode.
 * Any other value goes to ParamBinder.bindSlot. activate takes the rack from the context, attaches
 * a ParamLink for the slot and builds the fader through refreshEffect, and treeChanged runs that
 * build again.
 */
package blob.cs;

import java.util.ArrayList;
import java.util.List;

import blob.aaa.ServiceHub;
import blob.aab.ItemTree;
import blob.math.Geometry;
import blob.property.Property;
import blob.param.OptionParam;
import blob.data.DataContainer;
import blob.cm.Fader;
import blob.fader2.MutableFader;
import blob.cy.MenuItem;
import blob.df.CombinedProperty;
import blob.dg.Choice;
import blob.app.AppContext;
import blob.rack.Keys;
import blob.equalizer2.EffectRack;
import blob.equalizer2.Slot;
import blob.naming.ControlIdResolver;
import blob.tree.TreeListener;
import blob.tree.ParamRow;
import blob.yl.ParamBinder;
import blob.yl.ParamLink;

public final class FxRack extends EffectBase implements TreeListener {
    public int rackIndex, fxIndex;
    /**
     * 0 binds only the primary parameter, 1 binds a Choice over same-range parameters, and 2 binds
     * the Filtered variant.
     */
    public int tapMode;
    private EffectRack<?> rackSource;
    private ParamLink rackLink;
    private Slot<?> currentFx;

    public FxRack(ServiceHub services) {
        super("fx", services);
        this.tapMode = 0;
    }

    @Override
    public void advance() {
        this.fxIndex++;
    }

    @Override
    public String resolveText(String text) {
        String s = super.resolveText(text);
        // "[fx]" in the text becomes the current slot's name; with no slot bound, the placeholder
        // is left unchanged.
        if (currentFx != null && s.contains("[fx]")) {
            String name = currentFx.getName();
            s = s.replace("[fx]", name);
        }
        return s;
    }

    @Override
    public String name() {
        if (fxIndex == -2) {
            return "Global Tap";
        }
        // With no slot bound, the name uses 1-based numbers: rackIndex 1 and fxIndex 3 give "FX 2
        // - 4".
        if (currentFx == null) {
            String name = "FX " + (rackIndex + 1) + " - ";
            if (fxIndex == -1) {
                return name + "Tap Delay";
            } else {
                return name + (fxIndex + 1);
            }
        }

        return fader.label();
    }

    @Override
    public void activate() {
        AppContext<?> master = services.context();
        this.rackSource = master.effectRack;
        // With no effect rack, nothing is bound and super.activate is skipped.
        if (rackSource == null) {
            return;
        }
        List<Slot<?>> parameters = rackSource.slots;
        // The link is attached only for a valid slot index. An out-of-range rackIndex still runs
        // refreshEffect, where only the global tap can resolve without a slot.
        if (rackIndex >= 0 && rackIndex < parameters.size()) {
            this.rackLink = new ParamLink(ControlIdResolver.resolve(rackSource, Keys.EFFECTS, rackIndex), this);
            this.rackLink.attach(rackSource);
        }
        refreshEffect();
        super.activate();
    }

    private void refreshEffect() {
        // The old fader is unbound first; if no property resolves, this.fader stays that unbound
        // fader.
        this.fader.unbind();

        List<Slot<?>> parameters = rackSource.slots;
        // currentFx is replaced only for an in-range index; an out-of-range value leaves the
        // previous slot in place.
        if (rackIndex >= 0 && rackIndex < parameters.size()) {
            this.currentFx = parameters.get(rackIndex);
        }

        Property<?> source = resolveBinding();
        if (source == null) {
            return;
        }

        Fader<?> newFader = createAdapter(source);
        this.fader = newFader;
        ((Fader) newFader).bind(source);
    }

    @Override
    public void deactivate() {
        super.deactivate();
        if (this.rackLink != null) {
            this.rackLink.detach();
        }
        this.currentFx = null;
    }

    @Override
    public void treeChanged(ParamRow row, String key, Object value) {
        this.setRefreshing(false);
        this.refreshEffect();
        this.setRefreshing(true);
    }

    @Override
    public ItemTree<MenuItem> buildOptions() {
        ItemTree<MenuItem> tree = super.buildOptions();

        MenuItem add = MenuItem.create("Effect Rack");
        add.key = "rack";

        MenuItem root = add.withHelp("fxActRack.help");
        tree.add(root);
        AppContext<?> master = services.context();
        if (master.effectRack == null)
            return tree;

        // The Global entry appears only when the rack has a mix property. Its Global Tap Time
        // child carries -2, the fxIndex that binds that mix.
        if (master.effectRack.mix != null) {
            MenuItem global = MenuItem.create("Global");
            global.key = "val";
            global.value = -1;

            MenuItem globalTap = MenuItem.create("Global Tap Time");
            globalTap.value = -2;
            globalTap.kind = 0;
            global.add(globalTap);
            root.add(global);
        }

        List<Slot<?>> slots = master.effectRack.slots;
        int index = 0;
        for (Slot<?> slot : slots) {
            MenuItem item = MenuItem.create(slot.getName());
            item.key = "val";
            item.value = index;

            // Each slot gets a Tap Time submenu whose three options carry the tapMode values 0, 1
            // and 2. After it comes one item per parameter, valued by the parameter's index.
            MenuItem each = MenuItem.create("Tap Time");
            each.value = -1;
            each.kind = 0;
            each.key = "tap";
            MenuItem tap = each;

            each = MenuItem.create("Tap primary");
            each.value = 0;
            tap = tap.add(each);

            each = MenuItem.create("Tap all (absolute)");
            each.value = 1;
            tap = tap.add(each);

            each = MenuItem.create("Tap all (relative)");
            each.value = 2;
            item.add(tap.add(each));

            ParamBinder.forEachValue(slot, (row, paramIndex) -> {
                MenuItem param = MenuItem.create(row.getName());
                param.value = paramIndex;
                param.kind = 0;
                item.add(param);
            });
            root.add(item);

            index++;
        }
        return tree;
    }

    private static final String
            legacyRack = "rack",
            legacyFx = "val",
            legacyTap = "tap";

    @Override
    public void saveState(DataContainer data) {
        // Only these three keys are written; no superclass state is saved here.
        data.put(legacyRack, rackIndex);
        data.put(legacyFx, fxIndex);
        data.put(legacyTap, tapMode);
    }

    @Override
    public void loadState(DataContainer data) {
        // The current field values serve as defaults, so a missing key leaves that field
        // unchanged.
        this.rackIndex = data.get(legacyRack, rackIndex);
        this.fxIndex = data.get(legacyFx, fxIndex);
        this.tapMode = data.get(legacyTap, tapMode);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Fader<?> createAdapter(Property<?> property) {
        // The type of the current value picks the adapter: a Float value gets a MutableFader, and
        // anything else gets the base adapter.
        if (property.get() instanceof Float) {
            return new MutableFader(this);
        } else {
            return super.createAdapter(property);
        }
    }

    @SuppressWarnings("unchecked")
    private Property<?> resolveBinding() {
        Property<?> property;
        if (rackSource == null) {
            return null;
        }
        if (fxIndex == -2) {
            property = rackSource.mix;
            return property;
        }
        if (currentFx == null) {
            return null;
        }
        if (fxIndex == -1) {
            property = currentFx.findPrimaryParam();
            if (property == null) {
                return null;
            }
            // Tap modes 1 and 2 wrap the primary parameter with a Choice of every active parameter
            // whose two range ends (valueAt 0 and 1) match the primary's. For example, with a
            // primary ranging from 20 to 2000, another 20 to 2000 parameter joins, but one from 0
            // to 1 does not. A primary without an OptionParam is returned on its own.
            if (tapMode == 1 || tapMode == 2) {
                // collect the params whose range matches the primary param
                OptionParam first = property.getParam();
                if (first == null) {
                    return property;
                }
                ArrayList<Property<?>> all = new ArrayList<>();
                for (Property<?> prop : currentFx.getActiveParams()) {
                    OptionParam param = prop.getParam();
                    if (param != null) {
                        boolean ok = Geometry.sameValue(first.valueAt(0), param.valueAt(0))
                                && Geometry.sameValue(first.valueAt(1), param.valueAt(1));
                        if (ok) {
                            all.add(prop);
                        }
                    }
                }
                Choice<?> choice;
                if (tapMode == 1) {
                    choice = new Choice<>(property, all);
                } else {
                    choice = new Choice.Filtered(property, all);
                }
                choice.active = true;
                return new CombinedProperty<>(property, choice);
            } else {
                return property;
            }
        }
        return ParamBinder.bindSlot(currentFx, fxIndex);
    }
}
