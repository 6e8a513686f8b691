/*
 * Exposes a global gain option as a fader target, choosing between re-gain and clipping protection
 * by a stored mode string. The mode picks both the displayed name and the gain settings property
 * that activate binds a PropertyFader to. The menu writes the same key strings under "val" that
 * saveState and loadState use.
 */
package blob.cs;

import blob.aaa.ServiceHub;
import blob.aab.ItemTree;
import blob.data.DataContainer;
import blob.cm.PropertyFader;
import blob.cy.MenuItem;
import blob.ev.GainSettings;

public final class GainAssist extends EffectBase {

    private final String reGainKey = "reGainEnable";
    private final String cpOnKey = "cpOn";
    private final String valKey = "val";
    private String mode;

    public GainAssist(ServiceHub services) {
        super("gainAssist", services);
    }

    @Override
    public String name() {
        if (reGainKey.equals(mode)) {
            return "Re-Gain";
        } else if (cpOnKey.equals(mode)) {
            return "Clipping Protection";
        } else {
            return "Gain Assist";
        }
    }

    @Override
    public void activate() {
        GainSettings settings = services.gainSettings();
        // Without gain settings nothing is bound and the base activate is skipped.
        if (settings == null) {
            return;
        }
        if (cpOnKey.equals(mode)) {
            this.fader = new PropertyFader(this);
            this.fader.bind(settings.clipping());
        } else if (reGainKey.equals(mode)) {
            this.fader = new PropertyFader(this);
            this.fader.bind(settings.reGain());
        }
        // A mode matching neither key binds no fader here but still reaches the base activate.
        super.activate();
    }

    @Override
    public ItemTree<MenuItem> buildOptions() {
        ItemTree<MenuItem> tree = super.buildOptions();

        MenuItem add = MenuItem.create("Gain Assist");
        add.key = valKey;
        MenuItem item = MenuItem.create("Global Re-Gain");
        item.value = reGainKey;
        item.kind = 1;
        add.add(item);
        item = MenuItem.create("Clipping Protection");
        item.value = cpOnKey;
        item.kind = 1;
        add.add(item);
        tree.add(add);

        return tree;
    }

    @Override
    public void saveState(DataContainer data) {
        data.put(valKey, mode);
    }

    @Override
    public void loadState(DataContainer data) {
        // An unset mode falls back to re-gain.
        mode = data.get(valKey, reGainKey);
    }
}
