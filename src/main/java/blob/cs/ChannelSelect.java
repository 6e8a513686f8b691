/*
 * Lets the user pick a channel by a type and an offset within that type, then applies the effect
 * that address resolves to. buildOptions lists each channel type with its members as numbered
 * offsets. It uses the same "type" and "offset" keys that saveState writes, so a menu choice and
 * saved state share one format. advance refreshes the held address against the current context,
 * and activate resolves it to an effect before applying it.
 */
package blob.cs;

import java.util.List;

import blob.aaa.ServiceHub;
import blob.aab.ItemTree;
import blob.data.DataContainer;
import blob.cy.MenuItem;
import blob.app.AppContext;
import blob.dw.Effect;
import blob.dz.ChannelInfo;
import blob.dz.ChannelName;
import blob.eh.ChannelList;
import blob.eh.ChannelType;
import blob.xb.ChannelAddress;

/**
 * Selects a channel by channel type and offset.
 */
public final class ChannelSelect extends ChannelBase {

    /**
     * Current selection as a type id and an offset. It starts at type 0, offset 0, which loadState
     * also uses when an old index cannot be mapped.
     */
    public ChannelAddress selectedType;

    public ChannelSelect(ServiceHub services) {
        super("chSelect", services);
        this.selectedType = new ChannelAddress(0, 0);
    }

    @Override
    public void advance() {
        selectedType.refresh(services.context());
    }

    @Override
    public ItemTree<MenuItem> buildOptions() {
        ItemTree<MenuItem> tree = super.buildOptions();

        MenuItem header = MenuItem.create("Channel type");
        header.key = "type";
        AppContext<?> master = services.context();
        ChannelList<ChannelType> channelTypes = new ChannelList<>(master.channelTable.types);

        ChannelInfo info = services.channelInfo();
        // The primary channel entry is only offered as a type when there are named entries to list
        // under it.
        if (!info.entries.isEmpty()) {
            channelTypes.add(info.primary);
        }

        for (ChannelType ch : channelTypes) {
            MenuItem sub = MenuItem.create(ch.label);
            sub.value = ch.typeId;
            sub.key = "offset";
            header.add(sub);

            int offset = 0;
            List<Effect> fxCh;
            // Type id -2 lists the named entries from the channel info instead of effects. Each
            // child's value is its position, so the third name gets offset 2.
            if (ch.typeId == -2) {
                for (ChannelName name : info.entries) {
                    MenuItem find = MenuItem.create(name.toString());
                    find.value = offset;
                    sub.add(find);
                    offset++;
                }
            } else {
                fxCh = master.effectsOf(ch);
                for (Effect kid : fxCh) {
                    MenuItem find = MenuItem.create(kid.toString());
                    find.value = offset;
                    sub.add(find);
                    offset++;
                }
            }
        }

        // Inserted at index 0 so the channel type menu comes before the options added by the base
        // class.
        tree.items.add(0, header);

        return tree;
    }

    @Override
    public void activate() {
        AppContext<?> master = services.context();
        ChannelList<ChannelType> channelTypes = master.channelTable.types;
        Effect fx;
        try {
            fx = selectedType.resolve(channelTypes, master, services.channelInfo());
        } catch (ChannelAddress.LookupError | ChannelAddress.ParseError err) {
            return;
        }

        applyEffect(fx);
        configure();
        if (active) {
            notifyChanged(null);
        }
        super.activate();
    }

    private static final String legacyMode = "type";
    private static final String legacyValue = "offset";
    private static final String legacyFx = "src";

    @Override
    public void saveState(DataContainer data) {
        super.saveState(data);
        data.put(legacyMode, selectedType.type);
        data.put(legacyValue, selectedType.offset);
    }

    @Override
    public void loadState(DataContainer data) {
        super.loadState(data);
        // A stored "src" index takes precedence over type and offset, and -1 means it is absent.
        int index = data.get(legacyFx, -1);
        if (index != -1) {
            AppContext<?> master = services.context();
            ChannelList<ChannelType> channelTypes = master.channelTable.types;
            ChannelAddress find = ChannelAddress.find(channelTypes, index);
            if (find == null) {
                this.selectedType = new ChannelAddress(0, 0);
            } else {
                this.selectedType = find;
            }
        } else {
            int type = data.get(legacyMode, 0);
            int value = data.get(legacyValue, 0);
            this.selectedType = new ChannelAddress(type, value);
        }
    }
}
