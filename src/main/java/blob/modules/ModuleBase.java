package blob.modules;

import blob.channel.AbstractChannel;
import blob.equalizer2.Effect;
import blob.equalizer2.SlotNode;
import blob.equalizer2.Slot;
import blob.params.ParamCell;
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

    /**
     * Builds the module's tables and values; here all the host channel's values (the rack's cells),
     * each as the knob of {@link #showCell}: what they mean is the console's for the type.
     */
    public void setup() {
        showCells(0);
    }

    @Override
    public void reset() {
        setup();
    }

    /**
     * True once the module has values: the rack page (blob.fxrack.FxRack) offers Reset, back to their
     * defaults, for a slot that answers true here.
     */
    @Override
    public boolean isBypassed() {
        return !getRows().isEmpty();
    }

    /** Adds the rows of table as the list under the table's name. */
    protected final void addTable(ParamTable table, boolean first) {
        ParamList<SlotNode> list = new ParamList<>(SlotNode.class);
        for (ParamRow row : table.getRows()) {
            // an untitled part is titled with its one-based place, as the rack page lists the parts
            if (row instanceof blob.tree.ParamTable && ((blob.tree.ParamTable) row).getHeader().title == null)
                ((blob.tree.ParamTable) row).getHeader().title = String.valueOf(list.items.size() + 1);
            list.add(row, first);
        }
        attach(list, table.info().name);
    }

    /** Shows the host channel's values (the rack's cells) from first on, as {@link #showCell} does. */
    protected final void showCells(int first) {
        ParamCell[] cells = ((AbstractChannel<?>) host).params;
        for (int i = first; i < cells.length; i++)
            showCell(i - first, cells[i]);
    }

    /** Shows cell as the module's value number (from 0): a knob from 0 to 1, labelled and found by its one-based number. */
    protected final void showCell(int number, ParamCell cell) {
        String label = String.valueOf(number + 1);
        bind(label, cell.floatParam(label, 0f, 1f, 0.01f, false, "", 2, 0f));
    }

    /** Puts a value of the module under key. */
    protected final void bind(String key, Property<?> value) {
        attach((ParamRow) value, key);
    }
}
