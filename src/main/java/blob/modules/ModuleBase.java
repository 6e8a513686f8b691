package blob.modules;

import blob.equalizer2.Effect;
import blob.equalizer2.SlotNode;
import blob.equalizer2.Slot;
import blob.property.Property;
import blob.tables.ParamTable;
import blob.tree.ParamList;
import blob.tree.ParamRow;

/** A processing module of a channel: a slot whose tables are built when it is placed in the rack. */
public abstract class ModuleBase<H extends Effect> extends Slot<H> {
    protected final H host;

    protected ModuleBase(H host) {
        super(host);
        this.host = host;
    }

    /** Builds the module's tables and values. */
    public void setup() {
    }

    @Override
    public void reset() {
        setup();
    }

    /** Adds the rows of table as the list under the table's name. */
    protected final void addTable(ParamTable table, boolean first) {
        ParamList<SlotNode> list = new ParamList<>(SlotNode.class);
        for (ParamRow row : table.getRows())
            list.add(row, first);
        attach(list, table.info().name);
    }

    /** Puts a value of the module under key. */
    protected final void bind(String key, Property<?> value) {
        attach((ParamRow) value, key);
    }
}
