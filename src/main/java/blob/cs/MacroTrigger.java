/*
 * Lets a fader or control fire a macro chosen by key, in one of four modes stored with it.
 * loadState fills the macro key and mode, and buildOptions offers the same "mid" and "m" keys.
 * activate looks the macro up in the bank and binds a PropertyFader to a property that acts on it.
 */
package blob.cs;

import blob.aaa.ServiceHub;
import blob.aab.ItemTree;
import blob.property.Property;
import blob.data.DataContainer;
import blob.cm.PropertyFader;
import blob.cw.Macro;
import blob.cw.MacroBank;
import blob.cy.MenuItem;
import blob.de.FunctionProperty;

public final class MacroTrigger extends EffectBase {

    private int mode;
    private Macro trigger;
    private String macroId;

    public MacroTrigger(ServiceHub services) {
        super("macros", services);
        this.mode = 0;
    }

    @Override
    public String name() {
        if (trigger == null) {
            return "Trigger Macro";
        } else {
            return "Trigger " + trigger.label;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void activate() {
        MacroBank bank = services.macroBank();
        if (bank == null) {
            return;
        }
        for (Macro m : bank.macros) {
            // Only the first macro whose key matches is bound. If none matches, no fader is set
            // and the base activate is not called.
            if (m.key().equals(macroId)) {
                this.trigger = m;
                Property<Boolean> target = m.property;
                final Macro mac = m;
                // Modes 0 to 2 wrap the macro in a property whose getter always reads false and
                // whose setter ignores the written value: 0 toggles the macro state, 1 sets it on,
                // and 2 sets it off. Mode 3, and any other value, binds the macro's own property
                // directly.
                if (mode == 0) {
                    target = new FunctionProperty<>(() -> false, t
                            -> mac.setState(! mac.state));
                } else if (mode == 1) {
                    target = new FunctionProperty<>(() -> false, t
                            -> mac.setState(true));
                } else if (mode == 2) {
                    target = new FunctionProperty<>(() -> false, t
                            -> mac.setState(false));
                }
                PropertyFader adapter = new PropertyFader(this);
                adapter.bind(target);
                this.fader = adapter;
                super.activate();
                return;
            }
        }
    }

    @Override
    public ItemTree<MenuItem> buildOptions() {
        ItemTree<MenuItem> tree = super.buildOptions();

        MenuItem header = MenuItem.create("Macros");
        header.key = "mid";
        MacroBank mb = services.macroBank();
        // With no macro bank the menu has neither the macro list nor the mode choices.
        if (mb == null) {
            return tree;
        }
        for (Macro m : mb.macros) {
            MenuItem sub = MenuItem.create(m.label);
            sub.value = m.key();
            header.add(sub);
        }
        tree.add(header);

        MenuItem prop = MenuItem.create("Mode");
        prop.key = "m";

        MenuItem option = MenuItem.create("Fire On/Off");
        option.value = 0;
        prop.add(option);
        option = MenuItem.create("Fire On");
        option.value = 1;
        prop.add(option);
        option = MenuItem.create("Fire Off");
        option.value = 2;
        prop.add(option);
        option = MenuItem.create("Enable/Disable");
        option.value = 3;
        prop.add(option);
        tree.add(prop);

        return tree;
    }

    @Override
    public void saveState(DataContainer data) {
        data.put("mid", macroId);
        data.put("m", mode);
    }

    @Override
    public void loadState(DataContainer data) {
        this.macroId = data.get("mid", "");
        // A missing mode keeps the current value, which is 0 after construction.
        this.mode = data.get("m", mode);
    }
}
